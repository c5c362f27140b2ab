package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for nabinbhandari Android Permissions' PermissionHandler: told whether the asked permissions are granted. */
public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
