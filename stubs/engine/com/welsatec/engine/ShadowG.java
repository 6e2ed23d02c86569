/*
 * Stand-in for the native game engine (the libraries openal and shoot), which is not in this repo:
 * a Robolectric shadow of its entry points in com.welsatec.util.g that logs each call.
 * The engine takes no key, and answers each code with the code itself.
 */
package com.welsatec.engine;

import android.util.Log;

import com.welsatec.util.g;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(g.class)
public class ShadowG
{
	private static final String TAG = "engine";

	@Implementation
	protected static boolean b(int key)
	{
		Log.d(TAG, "b(" + key + ")");
		return false;
	}

	@Implementation
	protected static void f(int item, int state)
	{
		Log.d(TAG, "f(" + item + ", " + state + ")");
	}

	@Implementation
	protected static int i(int code)
	{
		Log.d(TAG, "i(" + code + ")");
		return code;
	}
}
