/*
 * Lets native code reach Java through static methods, each of which forwards to one shared
 * OnJniListener. Constructing a JniProxy installs the listener for all later calls, and a later
 * construction replaces it.
 */
package com.welsatec.util;

import android.app.Activity;

/** The engine calls Java through these static methods; each hands the call to the listener. */
public class JniProxy
{
	private static OnJniListener mListener;

	/**
	 * Must run before the engine's first call, because until then mListener is null and every
	 * static method throws a NullPointerException.
	 */
	public JniProxy(Activity activity, OnJniListener listener)
	{
		mListener = listener;
	}

	public static void onStartIap(int item)
	{
		mListener.onStartIap(item);
	}

	public static boolean onGameRequest(int type)
	{
		// Passes back the listener's answer unchanged, which is the only value the engine gets
		// from these calls.
		return mListener.onGameRequest(type);
	}

	public static void onSubmitLeaderBoard(String boardId, int score)
	{
		mListener.onSubmitLeaderBoard(boardId, score);
	}

	public static void onSubmitAchievement(String aName, float percent)
	{
		mListener.onSubmitAchievement(aName, percent);
	}

	public static void onEventRecord(String name)
	{
		mListener.onEventRecord(name);
	}

	public static void onEventRecord(String name, String type)
	{
		mListener.onEventRecord(name, type);
	}

	public static void onEventRecordBegin(String name)
	{
		mListener.onEventRecordBegin(name);
	}

	public static void onEventRecordEnd(String name)
	{
		mListener.onEventRecordEnd(name);
	}

	public static void onInterstitialAd()
	{
		mListener.onInterstitialAd();
	}
}
