/*
 * Hosts the Unity player as the activity's whole content view and forwards lifecycle,
 * configuration, memory and input events to it, while bridging to the UC game SDK. The SDK is
 * initialized in onCreate, and sdkPay and sdkExit run their SDK calls on the UI thread. SDK events
 * come back through the annotated receiver. Pay outcomes go to Unity via UnitySendMessage as
 * "state|orderId", using m_orderId, which each sdkPay call overwrites, so only the most recent
 * order is reported.
 */
package com.ty.fishing.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.util.Locale;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;
	
	private String SDK_GAMEOBJECT = "preStart";
	private String SDK_PAYCALLBACK = "UC_PayCallback";
	
	private static final String TAG = "Android__UnityPlayerActivity";
	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Android requires window features to be requested before content is set, so this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// sdkInit queues initSdk through runOnUiThread, and the receiver is only registered after
		// that.
		sdkInit();
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		Log.d(TAG, "onCreatEnd");
	}
	
	public boolean isMainThread(){
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * Builds portrait game parameters keyed "gameParams". An AliLackActivityException is only
	 * printed, so nothing records an init failure here.
	 */
	private void sdkInit(){
		Log.d(TAG, "ucSdkInit   1--- isMainThread() = " + isMainThread());
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(GameConstants.APP_GAME_ID);
		gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		final SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		Log.d(TAG, "ucSdkInit   2");
		// When this is already the UI thread, runOnUiThread runs the task at once instead of
		// posting it.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					Log.d(TAG, "ucSdkInit   run");
					UCGameSdk.defaultSdk().initSdk(UnityPlayerActivity.this,sdkParams);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				}
			}
			
		});
		Log.d(TAG, "ucSdkInit   3");
	}

	/**
	 * Parameters are strings from the caller, with amount given in cents. A non-numeric amount
	 * throws NumberFormatException here, before any SDK call is queued.
	 */
	public void sdkPay(String amount, String productName, String productDes,String orderId) {
		Log.d(TAG, "sdkPay");

		// Stored before the SDK call so that later pay callbacks can pair their state with this
		// order.
		m_orderId = orderId;
		// Price arrives in cents; the SDK expects a two-decimal amount
		float amountFloat = Float.parseFloat(amount) * 0.01f;
		// Locale.US keeps a dot as the decimal separator, so "1990" becomes 19.9f and is sent as
		// "19.90".
		final String formattedAmount = String.format(Locale.US, "%.2f", amountFloat);

		final SDKParams sdkParams = new SDKParams();
		sdkParams.put("app_name", getString(R.string.app_name));
		sdkParams.put("product_name", productName);
		sdkParams.put("order_amount", formattedAmount);
		sdkParams.put("notify_url", "http://notify.example/single/uc/dy1");
		sdkParams.put("attach_info", "1306074");
		sdkParams.put("cp_order_id", orderId);

		Log.d(TAG, "doPay--- isMainThread() = " + isMainThread() + "--- productName = " + productName + "--- amount = " + formattedAmount + "--- orderId = " + orderId);

		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().pay(UnityPlayerActivity.this, sdkParams);
				} catch (Exception e){
					e.printStackTrace();
					Log.d(TAG, "charge failed --- Exception: "+ e.toString()+ "\n");
					// A thrown pay call is reported to Unity as a failure, state -1, with the
					// order id stored above.
					sdkPayCallback(-1);
				}
			}
		});
	}
	
	public void sdkExit() {
		Log.d(TAG, "sdkExit");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// If this call throws, the process is ended directly through exitApp instead
					// of waiting for an SDK event.
					UCGameSdk.defaultSdk().exit(UnityPlayerActivity.this, null);
                } catch (Exception e) {
                	Log.d(TAG, "sdkExit  error");
					e.printStackTrace();
                	exitApp();
                }
            }
        });
	}
	
	private void exitApp() {
		Log.d(TAG, "exitApp");
			finish();
	        // finish alone would leave the process running, so the process is killed right after.
	        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * State 0 reports success and -1 reports failure. With m_orderId "A1" the message is "0|A1".
	 * Before any sdkPay call, string concatenation turns the null id into "-1|null" or "0|null".
	 */
	private void sdkPayCallback(int state) {
		Log.d(TAG, "sdkPayCallback--- state = " + state + "--- m_orderId = " + m_orderId);
		
		UnityPlayer.UnitySendMessage(SDK_GAMEOBJECT, SDK_PAYCALLBACK, "" + state + "|" + m_orderId);
	}

	private String m_orderId;

	private SDKEventReceiver receiver = new SDKEventReceiver() {
		// Event 15 ends the app through exitApp.
		@Subscribe(event = 15)
		private void onExit(String desc) {
			Log.d(TAG, "onExit success");
			exitApp();
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "onExit success");
				}
			});
		}

		@Subscribe(event = 4)
		private void onLoginSucc(final String sid) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty or null sid is logged as an offline login, and any other value as
					// an online one.
					if (TextUtils.isEmpty(sid))
						Log.d(TAG, "Offline login successful");
					else {
						Log.d(TAG, "Online login successful");
					}
				}
			});
		}

		@Subscribe(event = 5)
		private void onLoginFailed(final String desc) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG,"onLoginFailed");
				}
			});
		}

		@Subscribe(event = 1)
		private void onInitSucc() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG,"onInitSucc");
				}
			});
		}

		@Subscribe(event = 2)
		private void onInitFailed(final String msg) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG,"onInitFailed");
				}
			});
		}

		@Subscribe(event = 7)
		private void onPaySucc(final Bundle data) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "callback data = "
							+ data.getString("response"));
				}
			});
			data.getString("response");
			// Writes "result" = "00" into the Bundle the SDK supplied before Unity is told of
			// success.
			data.putString("result", "00");
			Log.d(TAG, "pay succ--- data = "+data);

			// Runs on whatever thread delivered the event, not inside the posted runnable above.
			sdkPayCallback(0);
		}

		@Subscribe(event = 8)
		private void onPayFail(final String data) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG,"onPayFail--- data = " + data);
				}
			});
			sdkPayCallback(-1);
		}
	};

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Replaces the stored intent so that later getIntent calls return this newer one.
		setIntent(intent);
	}
	
	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The Unity player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();

	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded as low memory, and other trim levels are
		// ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean dispatchKeyEvent(KeyEvent event) { return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event); }
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
