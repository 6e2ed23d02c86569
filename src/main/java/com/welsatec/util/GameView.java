/*
 * A GLSurfaceView whose renderer lets the native engine draw each frame and can copy one frame out
 * as a Bitmap. SetScreenSize and mRotation must be set before the GL surface is created, because
 * onSurfaceCreated passes them to nativeInit. Touches arrive on the UI thread and are queued onto
 * the render thread, so nativeTouch, nativeInit and nativeRender all run on that one thread.
 * SnapShot only raises a flag, which the next onDrawFrame clears after drawing before it reads the
 * pixels back.
 */
package com.welsatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.welsatec.clandefenders.GameActivity;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The screen the engine draws into: it tells the engine the screen, asks it for each frame and passes it the touches. */
public class GameView extends GLSurfaceView
{
	public static int mRotation;

	private int mWidth;
	private int mHeight;
	/**
	 * Volatile because SnapShot writes it on the caller's thread while onDrawFrame reads it on the
	 * render thread.
	 */
	private volatile boolean mSnapShot = false;

	private static native void nativeInit(int width, int height, int rotation);

	private static native void nativeRender();

	private static native void nativeTouch(int action, float x, float y);

	public GameView(Context context)
	{
		super(context);
		setRenderer(new GameRenderer());
	}

	public void SetScreenSize(int width, int height)
	{
		mWidth  = width;
		mHeight = height;
	}

	/** The next frame, once drawn, goes to GameActivity.OnScreenShot. */
	public void SnapShot()
	{
		mSnapShot = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The masked action drops the pointer index, and getX/getY give the first pointer only.
		final int   action = event.getActionMasked();
		final float x = event.getX();
		final float y = event.getY();
		queueEvent(new Runnable(){
			public void run() {
				nativeTouch(action, x, y);}});
		// Consuming every event keeps the following move and up events coming to this view.
		return true;
	}

	private Bitmap readFrame(GL10 gl)
	{
		int[] rgba = new int[mWidth * mHeight];
		gl.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(rgba));

		// GL's rows start at the bottom, its bytes are R,G,B,A; a Bitmap's rows start at the top, as ARGB ints
		int[] argb = new int[rgba.length];
		for (int y = 0; y < mHeight; y++) {
			for (int x = 0; x < mWidth; x++) {
				// Flips the rows: output row 0 reads GL row mHeight-1, the top of the image.
				int p = rgba[(mHeight - 1 - y) * mWidth + x];
				// Keeps alpha and green in place and swaps the low byte with bits 16-23; for
				// example 0xFF332211 becomes 0xFF112233. The mask 0xff drops the sign bits that >>
				// copies in.
				argb[y * mWidth + x] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
	}

	private class GameRenderer implements GLSurfaceView.Renderer
	{
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			// Uses the size stored by SetScreenSize, not the size the surface reports; before
			// SetScreenSize runs, both are 0.
			nativeInit(mWidth, mHeight, mRotation);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
		}

		public void onDrawFrame(GL10 gl)
		{
			nativeRender();
			if (mSnapShot) {
				mSnapShot = false;
				// Runs on the render thread straight after nativeRender, so the copy holds the
				// frame just drawn.
				GameActivity.OnScreenShot(readFrame(gl));
			}
		}
	}
}
