/*
 * Reads files bundled in the app's assets as raw bytes, as UTF-8 text, or as a presence check,
 * always through the Activity saved by init. getAssetString builds on getAssetBytes. Every method
 * needs init to have run first, because mActivity starts null and only IOException is caught.
 */
package com.example.gnandoridhelper;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads files packed in the app's assets; a name that isn't there gives null, or false.
 */
public class AndroidHelper
{
	private static Activity mActivity;

	public static void init(Activity activity){
		mActivity = activity;
	}

	public static byte[] getAssetBytes(String name){
		try {
			InputStream in = mActivity.getAssets().open(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				// Copies in 8192-byte chunks until read returns -1, so a 20000-byte asset takes
				// reads of 8192, 8192 and 3616.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isAssetExists(String name){
		try {
			mActivity.getAssets().open(name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static String getAssetString(String name){
		byte[] bytes = getAssetBytes(name);
		return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
	}
}
