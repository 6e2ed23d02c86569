/*
 * Stand-in for the analytics SDK (com.umeng.analytics): the served versions lack the calls this program makes.
 * Sessions and events go to the Android log; an online setting KEY is read from the system property umeng.KEY.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
	private static final String TAG = "MobclickAgent";

	public static void updateOnlineConfig(Context context)
	{
		Log.d(TAG, "online settings from the system properties umeng.*");
	}

	public static String getConfigParams(Context context, String key)
	{
		// Values come from system properties, with "" when a property is unset; the real agent
		// returns the parameters it has fetched online.
		return System.getProperty("umeng." + key, "");
	}

	public static void onResume(Context context)
	{
		// Only logs the call; the real agent records the session for upload.
		Log.d(TAG, "session resumed: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context)
	{
		Log.d(TAG, "session paused: " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String name)
	{
		Log.d(TAG, "event " + name);
	}

	public static void onEvent(Context context, String name, String label)
	{
		Log.d(TAG, "event " + name + ": " + label);
	}

	public static void onEventBegin(Context context, String name)
	{
		Log.d(TAG, "event begins " + name);
	}

	public static void onEventEnd(Context context, String name)
	{
		Log.d(TAG, "event ends " + name);
	}
}
