/*
 * Checks under Robolectric that MainActivity puts the logo view first in its content. It also
 * checks that a bundled asset reads back as exact bytes and as UTF-8 text, that a missing asset
 * gives false or null, and that a menu key press is consumed.
 */
package com.example.gnandoridhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ty.fishing.uc.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;

import permissions.tools.CPResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheLogoAndReadsTheAppsAssets() {
        // Sets up a UnityPlayerActivity first, which initialises the shared SDK and sets the
        // static UnityPlayer.currentActivity before MainActivity is built.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(CPResourceUtil.getId(activity, "logo"), content.getChildAt(0).getId());

        // The escaped character takes three bytes in UTF-8, so both the byte check and the string
        // check fail if decoding uses another charset.
        String text = "Fishing table v1: \u9c7c\n";
        assertArrayEquals(text.getBytes(Charset.forName("UTF-8")), activity.getAssetBytes("table.txt"));
        assertTrue(activity.isAssetExists("table.txt"));
        assertEquals(text, activity.getAssetString("table.txt"));

        assertFalse(activity.isAssetExists("missing.txt"));
        assertNull(activity.getAssetBytes("missing.txt"));
        assertNull(activity.getAssetString("missing.txt"));

        // True means the window consumed MENU, and false would mean the key went unhandled.
        assertTrue(activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }
}
