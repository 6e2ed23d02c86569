package com.welsatec.clandefenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	@Test
	public void startsWithTheGameViewAndBilling()
	{
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().pause().get();

		ViewGroup layout = activity.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) layout.getChildAt(0)).getChildAt(0) instanceof GameView);
		assertEquals("Init finish, status code = 1", ShadowLog.getLogsForTag("MMIAPListener").get(0).msg);
	}
}
