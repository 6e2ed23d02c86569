/*
 * Drives GameActivity by calling JniProxy's static methods, as native code would, after start()
 * has built a fully set-up activity that installs its listener. Results are read from the logs of
 * the engine and Purchase stubs, from started intents, from toasts and from isFinishing. Billing
 * answers are posted to the main looper, so a test either idles the looper or makes its checks
 * before those answers arrive. Online settings are taken from system properties, which the @After
 * method clears.
 */
package com.welsatec.clandefenders;

import static com.welsatec.clandefenders.GameActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welsatec.isp.IspInfo;
import com.welsatec.isp.MMIAPListener;
import com.welsatec.util.JniProxy;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The engine's calls, made as the engine makes them: through JniProxy's static methods. */
@RunWith(RobolectricTestRunner.class)
public class JniProxyTest
{
	/**
	 * setup() runs create, start and resume, so the listener is installed and billing init has
	 * been started.
	 */
	private static GameActivity start()
	{
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void clearOnlineSetting()
	{
		// Without this, a URL set by one test would still be there in the next test's new
		// activity.
		System.clearProperty("umeng.MoreGameUrl");
	}

	@Test
	public void buyingIsAnsweredNotPaidByTheBillingStandIn()
	{
		start();
		JniProxy.onStartIap(6);
		// The stub posts its not-paid answer to the main looper, and idling delivers it, after
		// which the engine sees f(6, 8).
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(logs("Purchase").contains("order, paycode 30000826214002"));
		assertTrue(logs("engine").contains("f(6, 8)"));
	}

	@Test
	public void buyingBeforeBillingIsReadyIsNotPaidWithAToast()
	{
		// Only create() runs, so billing is not ready: no order is placed, the engine gets f(6, 8)
		// at once, and a toast is shown.
		Robolectric.buildActivity(GameActivity.class).create();
		JniProxy.onStartIap(6);

		assertTrue(logs("engine").contains("f(6, 8)"));
		assertFalse(logs("Purchase").contains("order"));
		assertEquals("网络异常，请稍微再试。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondRequestWhileOneIsOpenAnswersTheFirstNotPaid()
	{
		start();
		JniProxy.onStartIap(6);
		// No idle happens between the two requests, so item 12 arrives while item 6 is still open.
		// The engine gets f(6, 8), and the paycode for 12 is never ordered.
		JniProxy.onStartIap(12);

		assertTrue(logs("engine").contains("f(6, 8)"));
		assertFalse(logs("Purchase").contains("30000826214004"));
	}

	@Test
	public void aPaidAnswerReachesTheEngineAsPaid()
	{
		GameActivity activity = start();
		// Reads the private listener so the test can answer as the SDK would with code 102, with a
		// Paycode that matches item 6. The engine then gets f(6, 7).
		MMIAPListener listener = ReflectionHelpers.getField(activity, "mMMListener");
		JniProxy.onStartIap(6);
		HashMap<String, String> details = new HashMap<>();
		details.put("Paycode", IspInfo.GetOrderIdMM(6));
		listener.onBillingFinish(102, details);

		assertTrue(logs("engine").contains("f(6, 7)"));
	}

	@Test
	public void paycodesForKnownItemsOnly()
	{
		assertEquals("30000826214001", IspInfo.GetOrderIdMM(1));
		// Items without a paycode give "", not null.
		assertEquals("", IspInfo.GetOrderIdMM(2));
	}

	@Test
	public void moreGamesOpensTheDefaultOrTheOnlineUrl()
	{
		GameActivity activity = start();
		assertTrue(JniProxy.onGameRequest(1));
		// The property is unset, so getConfigParams gives "" and the activity falls back to its
		// built-in URL.
		assertEquals("http://moregames.example/games/", shadowOf(activity).getNextStartedActivity().getDataString());

		System.setProperty("umeng.MoreGameUrl", "http://localhost/more");
		// A new activity is started because the URL is read when the activity starts; the one
		// already running would not see the new property.
		activity = start();
		JniProxy.onGameRequest(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/more", intent.getDataString());
	}

	@Test
	public void hasNetworkFollowsTheConnection()
	{
		GameActivity activity = start();
		assertTrue(JniProxy.onGameRequest(4));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkConnect report false, and request 4 passes that
		// result through.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(JniProxy.onGameRequest(4));
	}

	@Test
	public void networkSettingsStartsItsIntent()
	{
		GameActivity activity = start();
		JniProxy.onGameRequest(5);

		assertEquals("com.android.phone.NetworkSetting", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitFinishesTheActivity()
	{
		GameActivity activity = start();
		JniProxy.onGameRequest(0);

		assertTrue(activity.isFinishing());
	}

	@Test
	public void analyticsEventsReachTheAnalyticsAgent()
	{
		start();
		JniProxy.onEventRecord("level");
		JniProxy.onEventRecord("level", "3");
		JniProxy.onEventRecordBegin("battle");
		JniProxy.onEventRecordEnd("battle");

		assertTrue(logs("MobclickAgent").endsWith("event level\nevent level: 3\nevent begins battle\nevent ends battle\n"));
	}
}
