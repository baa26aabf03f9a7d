// Stand-in for obfuscated outside code that the entry screen calls first; its callers show no
// behaviour, so it does nothing.
package com.unity.od;

import android.app.Activity;

public class k {
	public static void r(Activity activity) {
	}
}
