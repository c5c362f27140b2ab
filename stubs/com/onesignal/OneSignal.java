package com.onesignal;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

/**
 * Stand-in for OneSignal push (plain): no push service; the init builder only collects its options,
 * and sendTag keeps each tag on the device, in the app's shared preferences file "OneSignal".
 */
public class OneSignal {
    private OneSignal() {
    }

    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        Application app = ActivityThread.currentApplication();
        if (app != null) app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
