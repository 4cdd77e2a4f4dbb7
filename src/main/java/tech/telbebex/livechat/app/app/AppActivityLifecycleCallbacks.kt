/*
 * Forwards the created, started, resumed, stopped and destroyed events of every activity to
 * ActivityTracker, and drops the pause and save-state events. Registering it on the Application is
 * what lets ActivityTracker see every activity.
 */
package tech.telbebex.livechat.app.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

import app.util.ActivityTracker

/**
 * Feeds ActivityTracker from every activity's lifecycle.
 */
class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityTracker.onCreated(activity)
    override fun onActivityStarted(activity: Activity) = ActivityTracker.onStarted(activity)
    override fun onActivityResumed(activity: Activity) = ActivityTracker.onResumed(activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) = ActivityTracker.onStopped(activity)
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) = ActivityTracker.onDestroyed(activity)
}
