/*
 * The callbacks that JniProxy forwards from the engine, covering billing, game requests,
 * leaderboards, achievements, analytics events and interstitial ads.
 */
package com.welsatec.util;

public interface OnJniListener
{
	void onStartIap(int item);

	boolean onGameRequest(int type);

	void onSubmitLeaderBoard(String boardId, int score);

	void onSubmitAchievement(String aName, float percent);

	void onEventRecord(String name);

	void onEventRecord(String name, String type);

	void onEventRecordBegin(String name);

	void onEventRecordEnd(String name);

	void onInterstitialAd();
}
