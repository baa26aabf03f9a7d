/*
 * Startup gate that checks write-storage and phone-state permissions before launching
 * UnityPlayerActivity. On API 23 and above, if either permission is missing, TipsDialog is shown.
 * Agreeing requests the missing permissions, and declining finishes the activity. When the request
 * returns, the game starts whatever was granted. isNeedShowTips fills the static mPermissionList,
 * which checkAndRequestPermissions later iterates, so that order must hold. A repeat launcher
 * intent arriving on a non-root task just finishes.
 */
package com.ty.fishing.uc;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.unity.od.k;

import java.util.ArrayList;
import java.util.List;

import permissions.tools.CPResourceUtil;
import permissions.tools.ITipsResultCallback;
import permissions.tools.PermissionUtil;
import permissions.tools.TipsDialog;

public class PermissionUtilsActivity extends Activity {
    private static final String TAG = "Android__PermissionUtilsActivity__";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled by checkAndRequestPermissions with only those entries of mPermissionList not yet
     * granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    /**
     * Null until isNeedShowTips builds it; checkAndRequestPermissions depends on it being set
     * first.
     */
    public static List<String> mPermissionList;
    
    //要申请的权限
    public static final String permissionName_1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String permissionName_2 = Manifest.permission.READ_PHONE_STATE;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	k.r(this);
        super.onCreate(savedInstanceState);
        //if 语句判断该任务栈在非根任务栈
        //这个判断是为了保证从桌面启动应用后才执行下面的语句进行判断，返回桌面应用时，再启动应用不会重新调用这个判断
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent!=null) {
                String action =intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)&& Intent.ACTION_MAIN.equals(action)) {
                    Log.d(TAG, "To avoid restarting");
                    finish();
                    return;
                }
            }
        }

        try {
            // Resolves the layout by its name "logo"; any lookup failure is only logged, and the
            // flow continues without content.
            setContentView(CPResourceUtil.getLayoutId(this, "logo"));
        }catch (Exception e){
            Log.d(TAG, "setContentView--- e = " + e);
        }

        Log.d(TAG, "onCreate--- Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        // LOLLIPOP_MR1 is API 22, so only API 23 and above, where permissions are granted at
        // runtime, go through the dialog path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            showTips();
        } else {
            jumpToMainActivity();
        }
    }

    //弹出权限提示框并检查权限
    private void showTips() {
        Log.d(TAG, "showTips");
        // With both permissions already granted, no dialog is shown and the game starts at once.
        if (isNeedShowTips()){
            TipsDialog.showDialog(PermissionUtilsActivity.this, new ITipsResultCallback() {
                @Override
                public void onResult(boolean isAgreed) {
                    Log.d(TAG, "showTips--- isAgreed = " + isAgreed);
                    if (isAgreed){
                        checkAndRequestPermissions();
                    }else {
                        finish();
                    }
                }
            });
        } else {
            jumpToMainActivity();
        }
    }
    
    //如果存在没有授权的权限则弹出提示弹框
    public boolean isNeedShowTips(){
        Log.d(TAG, "isNeedShowTips");
        mPermissionList= new ArrayList<String>();  
        mPermissionList.add(permissionName_1);
        mPermissionList.add(permissionName_2);
        return !PermissionUtil.hasPermissions(this, mPermissionList);
    }
    
    //跳转到游戏界面
    private void jumpToMainActivity() {
        Log.d(TAG, "jumpToMainActivity");
        Intent intent = new Intent(PermissionUtilsActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        // Finishing after starting the game keeps this gate off the back stack.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void checkAndRequestPermissions() {
        Log.d(TAG, "checkAndRequestPermissions");
        for (String permission : mPermissionList) {
            if (!PermissionUtil.hasPermission(this, permission)) {
                mNeedRequestPMSList.add(permission);
            }
        }

        // Empty when both permissions were granted between the tips check and the dialog answer;
        // the game then starts without a request.
        if (mNeedRequestPMSList.size() == 0) {
            jumpToMainActivity();
        } else {
            String[] permissionsToRequest = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissionsToRequest);
            // The system answers in onRequestPermissionsResult with code 100.
            ActivityCompat.requestPermissions(this, permissionsToRequest, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // grantResults is not examined, so a denied permission does not block the game
                // launch.
                jumpToMainActivity();
                break;

            default:

                break;
        }
    }
}
