/*
 * Writes one debug log line per lifecycle event of every activity; Android calls these methods
 * once the object is registered with Application.registerActivityLifecycleCallbacks. Every
 * callback goes through log, so the format is changed in one place.
 */
package com.ixdevia.base.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ixdevia.desaypatterns.patterns.IxdeviaLog;

/**
 * Logs each activity's lifecycle.
 */
public class DSActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private void log(Activity activity, String event) {
        // The message is the activity's simple class name, a space and the event, e.g.
        // "MainActivity onResume"; an anonymous activity subclass has an empty simple name, so its
        // message begins with the space.
        IxdeviaLog.d(activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}
