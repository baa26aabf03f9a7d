// Stand-in for the Unity engine's player view: it renders nothing and writes each call that
// reaches it to the log, so that a run or a test can see what the engine got.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	/**
	 * This stub only logs; in Unity the call delivers the message to the named method on the named
	 * GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}

	public void quit() {
		Log.d(TAG, "quit");
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.d(TAG, "configurationChanged " + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "windowFocusChanged " + hasFocus);
	}

	public void lowMemory() {
		Log.d(TAG, "lowMemory");
	}

	public boolean injectEvent(InputEvent event) {
		Log.d(TAG, "injectEvent " + event);
		return true;
	}
}
