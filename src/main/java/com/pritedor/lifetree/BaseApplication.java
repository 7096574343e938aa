package com.pritedor.lifetree;

import android.app.Application;
import android.content.Context;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.utils.ProfileSpUtils;

/**
 * Keeps the application context for code without one, and sets up the stored profile and the IM
 * SDK once per process.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ProfileSpUtils.init(this);
        ImEnter.getInstance(this).init();
    }

    public static Context getContext() {
        return sContext;
    }
}
