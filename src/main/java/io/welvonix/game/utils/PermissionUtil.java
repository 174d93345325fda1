/*
 * Checks READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE for an Activity and returns true only when
 * both are granted. Otherwise it requests just the missing ones with request code 1 and returns
 * false. The user's answer arrives later in that Activity's onRequestPermissionsResult.
 */
package io.welvonix.game.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil{
    public static boolean checkPermission(Activity mActivity){
        List<String> mPermissionList = new ArrayList<>();
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        mPermissionList.clear();

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        boolean b = false;
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            b = false;
        }else{
            b = true;
        }

        return b;
    }
}
