/*
 * Starts GameActivity under Robolectric and checks, through the log lines the stubs write, what
 * startup and the back key do. logs() turns the log of one tag into text, so a test can compare
 * exact sequences. The engine, the billing SDK and the analytics agent are the stubs, so each
 * check rests on their log messages.
 */
package com.welsatec.clandefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.welsatec.util.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/**
	 * Appends a newline after every message, so an empty log gives "" and one message gives
	 * "msg\n".
	 */
	static String logs(String tag)
	{
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			sb.append(item.msg).append('\n');
		return sb.toString();
	}

	@Test
	public void startsWithTheGameViewBillingAndAnalyticsSession()
	{
		// pause() after setup() makes the analytics log end with a resume followed by a pause.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().pause().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GameView is the first child of a container, and that container is the first child of
		// the content view.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof GameView);
		// An exact match: billing init reports once, and 1 is the INIT_DONE code that the Purchase
		// stub posts.
		assertEquals("Init finish, status code = 1\n", logs("MMIAPListener"));
		assertTrue(logs("MobclickAgent").endsWith("session resumed: GameActivity\nsession paused: GameActivity\n"));
	}

	@Test
	public void backKeyGoesToTheEngineFirstThenFinishes()
	{
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		// The back key goes to the engine's b first. The stub's b returns false, and the activity
		// then finishes.
		assertTrue(logs("engine").contains("b(27)"));
		assertTrue(activity.isFinishing());
	}
}
