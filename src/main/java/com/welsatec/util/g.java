/*
 * Declares three static native methods, each taking int arguments.
 */
package com.welsatec.util;

public class g
{
	public static native boolean b(int key);

	public static native void f(int item, int state);

	public static native int i(int code);
}
