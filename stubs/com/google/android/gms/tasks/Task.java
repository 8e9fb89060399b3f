// Stand-in for Google Play services' Task: the host app is not here.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * A finished task (made by Tasks). Listeners are posted to the main looper, so they run later, as
 * for a real asynchronous task; one added with an Activity is dropped if that activity stops first.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) throw new IllegalStateException("task failed", exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) new ActivityScoped(activity, () -> listener.onSuccess(result)).post();
        return this;
    }

    /** A delivery bound to an activity's life: it is cancelled when the activity stops. */
    private static final class ActivityScoped implements Runnable, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Runnable delivery;
        private boolean cancelled;

        ActivityScoped(Activity activity, Runnable delivery) {
            this.activity = activity;
            this.delivery = delivery;
        }

        void post() {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            new Handler(Looper.getMainLooper()).post(this);
        }

        @Override
        public void run() {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (!cancelled && !activity.isDestroyed()) delivery.run();
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped == activity) cancelled = true;
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
