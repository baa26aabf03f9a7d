/*
 * Checks that UnityPlayerActivity puts the Unity player view on screen, starts the game SDK, and
 * forwards lifecycle, memory and touch events to the player. It also checks that pay and exit
 * answers come back to the game. UnityPlayer and UCGameSdk log each call, so the checks read
 * ShadowLog by tag through logs. SDK answers are posted to the main looper, so tests idle it
 * before looking.
 */
package com.ty.fishing.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.uc.gamesdk.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Keeps only the message text, in log order, because the checks compare exact strings
            // and indices.
            messages.add(item.msg);
        }
        return messages;
    }

    private static UnityPlayerActivity open() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void openingShowsThePlayerAndInitialisesTheSdk() {
        UnityPlayerActivity activity = open();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity.mUnityPlayer, content);
        assertSame(activity, UnityPlayer.currentActivity);
        // The first SDK log is initSdk, and the text after gameParams= is ParamInfo.toString.
        assertEquals("initSdk {gameParams=gameId=" + GameConstants.APP_GAME_ID + ", orientation=PORTRAIT}", logs("UCGameSdk").get(0));
        // onInitSucc shows that the SDK's init answer reached the activity's receiver.
        assertTrue(logs("Android__UnityPlayerActivity").contains("onInitSucc"));
    }

    @Test
    public void lifecycleMemoryAndInputReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Clears setup's logs so that the player indices below start at these calls.
        ShadowLog.clear();
        // Two trim calls yield one lowMemory below, so only one of these levels is passed on to
        // the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        controller.pause().resume().windowFocusChanged(false).destroy();
        List<String> player = logs("UnityPlayer");
        assertEquals("lowMemory", player.get(0));
        assertTrue(player.get(1).startsWith("injectEvent MotionEvent"));
        // Each controller step maps to one player call, in order, and destroy ends with quit.
        assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged false", "quit"), player.subList(2, player.size()));
    }

    @Test
    public void payAnswersTheGameWithTheOrder() {
        UnityPlayerActivity activity = open();
        // defaultSdk is one shared instance, so results set here persist across tests; the test's
        // last line restores unpaid.
        UCGameSdk.defaultSdk().setPayResult(false);
        activity.sdkPay("1999", "Gold", "100 gold", "order-1");
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the pay log after initSdk; the amount "1999" arrives as 19.99, read in cents.
        assertTrue(logs("UCGameSdk").get(1).contains("order_amount=19.99"));
        // The message is code|order id, with -1 for the unpaid answer and 0 once paid.
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage preStart.UC_PayCallback(-1|order-1)"));

        UCGameSdk.defaultSdk().setPayResult(true);
        activity.sdkPay("1999", "Gold", "100 gold", "order-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage preStart.UC_PayCallback(0|order-1)"));
        UCGameSdk.defaultSdk().setPayResult(false);
    }

    @Test
    public void exitConfirmedEndsTheGameAndCancelledKeepsIt() {
        UnityPlayerActivity activity = open();
        UCGameSdk.defaultSdk().setExitResult(false);
        activity.sdkExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        UCGameSdk.defaultSdk().setExitResult(true);
        activity.sdkExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A confirmed exit finishes the activity and kills the process, which ShadowProcess
        // records instead of killing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
