/*
 * Walks one launch end to end. It opens the manifest's launch activity, and if a tips dialog
 * appears it taps Agree and grants whatever was requested. Then it opens the activity the entry
 * screen started. open and show print each screen's view tree to System.out, one view per line and
 * indented by depth, and ShadowLog sends the app's log there too.
 */
package com.ty.fishing.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import permissions.tools.CPResourceUtil;

/**
 * Starts the app under Robolectric, its host here, as Android would: the manifest's launcher, a
 * user who agrees to the tips, a system that grants the permissions, then the game screen. It
 * prints what each screen shows. README's start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest rather than hard-coded, so the run follows whichever activity
        // declares the launcher category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity entry = open(launch);
        Dialog tips = ShadowDialog.getLatestDialog();
        // No dialog means the entry screen moved on by itself, as when both permissions are
        // already granted.
        if (tips != null) {
            show("Tips dialog", tips.getWindow().getDecorView(), "");
            System.out.println("> the user taps Agree; the system grants the permissions");
            tips.findViewById(CPResourceUtil.getId(app, "agreeBtn")).performClick();
            String[] requested = shadowOf(entry).getLastRequestedPermission().requestedPermissions;
            // Granted before the result callback, so any check the activity makes afterwards sees
            // them as held.
            shadowOf(app).grantPermissions(requested);
            // Drains the permission-request intent so that the call below returns the game's
            // intent.
            shadowOf(entry).getNextStartedActivity();
            entry.onRequestPermissionsResult(100, requested, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        System.out.println("Entry screen finishing: " + entry.isFinishing());
        open(shadowOf(entry).getNextStartedActivity());
        // Runs main-thread tasks still queued, such as the SDK's posted answers, so their logs
        // print before the run ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(Intent intent) throws Exception {
        System.out.println("> starting " + intent.getComponent().getClassName());
        // The activity is built with the intent itself, so it sees the same action and extras the
        // system would pass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(type.getSimpleName(), activity.findViewById(android.R.id.content), "");
        return activity;
    }

    private static void show(String screen, View view, String indent) {
        if (screen != null) {
            System.out.println(screen + " shows:");
        }
        // An id of 0 or less, such as View.NO_ID (-1), has no resource entry and would make
        // getResourceEntryName throw, so it prints without a name.
        String name = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A logo image directly inside content prints as four spaces then "ImageView #logo": the
        // indent "" plus two spaces, grown by two per level.
        System.out.println(indent + "  " + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(null, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
