/*
 * Drives the launcher entry screen, PermissionUtilsActivity, through its outcomes: tips then a
 * permission request, a refusal, both permissions already granted, and a relaunch onto a running
 * task. launch only builds the controller, so a test can change shadows before setup runs
 * onCreate. assertGameStarted is the shared check that the screen handed off to
 * UnityPlayerActivity and finished itself.
 */
package com.ty.fishing.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import permissions.tools.CPResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsActivityTest {
    /**
     * Order matters: requested arrays are compared with assertArrayEquals, and
     * onlyThePermissionStillMissingIsRequested grants index 0.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static ActivityController<PermissionUtilsActivity> launch() {
        // Mirrors a home-screen launch, so the activity gets the intent the launcher would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), PermissionUtilsActivity.class);
        return Robolectric.buildActivity(PermissionUtilsActivity.class, intent);
    }

    private static void assertGameStarted(Activity activity) {
        // getNextStartedActivity consumes the intent it returns; if nothing was started, the next
        // line fails with a NullPointerException rather than an assertion message.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingRequestsTheMissingPermissionsAndEitherAnswerStartsTheGame() {
        PermissionUtilsActivity activity = launch().setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(CPResourceUtil.getId(activity, "logo"), ((ImageView) content.getChildAt(0)).getId());

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(CPResourceUtil.getId(activity, "contentTextView"));
        assertEquals(activity.getString(CPResourceUtil.getStringId(activity, "permissions_tips")), tips.getText().toString());
        // Agree dismisses the dialog and, through the callback, asks for the permissions.
        dialog.findViewById(CPResourceUtil.getId(activity, "agreeBtn")).performClick();
        assertFalse(dialog.isShowing());

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 100 is the request code the activity uses; the result below, and StartApp, answer with
        // the same code.
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A permission request shows up as a started activity with this action, so it is drained
        // here; otherwise assertGameStarted would read it instead of the game.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Until the result arrives, the entry screen stays open.
        assertFalse(activity.isFinishing());

        // Both denied still starts the game, so any answer moves on.
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertGameStarted(activity);
    }

    @Test
    public void onlyThePermissionStillMissingIsRequested() {
        // Granting only the first leaves READ_PHONE_STATE as the sole permission the request
        // should list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
        PermissionUtilsActivity activity = launch().setup().get();
        ShadowDialog.getLatestDialog().findViewById(CPResourceUtil.getId(activity, "agreeBtn")).performClick();
        assertArrayEquals(new String[] {PERMISSIONS[1]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void disagreeingClosesTheEntryScreenWithoutTheGame() {
        PermissionUtilsActivity activity = launch().setup().get();
        ShadowDialog.getLatestDialog().findViewById(CPResourceUtil.getId(activity, "disagreeBtn")).performClick();
        assertTrue(activity.isFinishing());
        // Disagree starts nothing and requests nothing, so both shadow queues stay empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withBothPermissionsTheGameStartsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionUtilsActivity activity = launch().setup().get();
        // With nothing missing, no tips dialog is created at all, and the game starts during
        // setup.
        assertNull(ShadowDialog.getLatestDialog());
        assertGameStarted(activity);
    }

    @Test
    public void aLauncherRelaunchOntoARunningTaskClosesAtOnce() {
        ActivityController<PermissionUtilsActivity> controller = launch();
        // Set before setup, so onCreate already sees an activity that is not the task root; such a
        // launch finishes at once, showing and starting nothing.
        shadowOf(controller.get()).setIsTaskRoot(false);
        PermissionUtilsActivity activity = controller.setup().get();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
