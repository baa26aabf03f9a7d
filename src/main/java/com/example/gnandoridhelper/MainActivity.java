/*
 * Shows the logo layout in a full-screen window with no title bar, then passes Unity's current
 * activity to AndroidHelper.init. Its three asset methods pass the name straight to the static
 * AndroidHelper method of the same name and return that result unchanged.
 */
package com.example.gnandoridhelper;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.ty.fishing.uc.R;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity
{
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		// Passes the static UnityPlayer.currentActivity rather than this instance.
		AndroidHelper.init(UnityPlayer.currentActivity);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	public byte[] getAssetBytes(String name){
		return AndroidHelper.getAssetBytes(name);
	}
	
	public boolean isAssetExists(String name){
		return AndroidHelper.isAssetExists(name);
	}
	
	public String getAssetString(String name){
		return AndroidHelper.getAssetString(name);
	}
	
}
