/*
 * Application subclass that installs MultiDex before the base context attaches, leaving all other
 * startup to UnlockGameApplication.
 */
package com.pelnonor.qizhansanguo.threekingdom.global.mobile;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.variable.sdk.unlockgame.UnlockGameApplication;

public class QzsgApplication extends UnlockGameApplication {
    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

}
