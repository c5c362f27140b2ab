package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for nabinbhandari Android Permissions: asks the system. All granted -> onGranted() at once.
 * Otherwise an Activity asks the system for the missing ones (ActivityCompat.requestPermissions), and
 * on the main thread right after, the grant state then current is reported: onGranted() or
 * onDenied(context, the still-denied ones). No rationale or settings dialog is shown.
 */
public class Permissions {
    private static final int REQUEST_CODE = 6739;

    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        if (denied(context, permissions).isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied(context, permissions).toArray(new String[0]), REQUEST_CODE);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<String> denied = denied(context, permissions);
            if (denied.isEmpty()) handler.onGranted();
            else handler.onDenied(context, denied);
        });
    }

    private static ArrayList<String> denied(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public static class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }
}
