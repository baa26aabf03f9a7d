// Stand-in for the UC game SDK, a billing and sign-in service. It logs each call and answers, a
// moment later on the main thread, to the registered receiver's Subscribe methods: init with 1,
// pay with 8 (unpaid) unless a test has set it to pay, then 7; exit with 15 (confirmed) unless a
// test has set it to cancel, then 16.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.param.SDKParams;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk SDK = new UCGameSdk();

	private SDKEventReceiver receiver;
	private boolean paying;
	private boolean exitConfirmed = true;

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	/** For tests only: whether pay answers paid. */
	public void setPayResult(boolean paid) {
		paying = paid;
	}

	/** For tests only: whether exit answers confirmed. */
	public void setExitResult(boolean confirmed) {
		exitConfirmed = confirmed;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		check(activity);
		Log.d(TAG, "initSdk " + params);
		answer(1);
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException {
		check(activity);
		Log.d(TAG, "pay " + params);
		if (!paying) {
			answer(8, "unpaid");
			return;
		}
		StringBuilder response = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			response.append(response.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
		}
		Bundle data = new Bundle();
		data.putString("response", response.toString());
		answer(7, data);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException {
		check(activity);
		Log.d(TAG, "exit");
		if (exitConfirmed) {
			answer(15, "exit confirmed");
		} else {
			answer(16, "exit cancelled");
		}
	}

	private static void check(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void answer(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (receiver == null) {
					return;
				}
				for (Method method : receiver.getClass().getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe != null && subscribe.event() == event) {
						try {
							method.setAccessible(true);
							method.invoke(receiver, Arrays.copyOf(args, method.getParameterTypes().length));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		});
	}
}
