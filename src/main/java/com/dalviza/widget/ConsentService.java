/*
 * Keeps one consent fragment alive inside a started, bound service so that it outlives the
 * activity that displays it. onCreate builds the fragment, each start command loads the given
 * redirection URL into it, and onDestroy releases it.
 */
package com.dalviza.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class ConsentService extends Service {

    private ConsentFragment fragment;

    public ConsentFragment getFragment() {
        return fragment;
    }

    private IBinder binder = new LocalBinder();

    class LocalBinder extends Binder {
        ConsentService getService() {
            return ConsentService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("ConsentService", "onCreate");

        fragment = ConsentFragment.newInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ConsentService", "onStartCommand");

        String redirectionUrl = intent.getStringExtra("REDIRECTION_URL");
        getFragment().loadRedirectionUrl(redirectionUrl);
        // If the process is killed, the system restarts the service with the last intent, so the
        // same URL is loaded again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getFragment().release();
        fragment = null;

        Log.d("ConsentService", "onDestroy");
    }

}
