/*
 * Hosts a consent page whose fragment lives in a bound service rather than in the activity. On
 * each resume the activity starts and binds that service once, forwarding the REDIRECTION_URL
 * extra it was launched with. The service loads the URL into its fragment, and when the connection
 * arrives the activity adds that same fragment to its container. The activity is its own
 * ServiceConnection, so the service field is set only between onServiceConnected and
 * onServiceDisconnected. The flow ends through finishWithConsent or finishWithError, which set a
 * result intent and finish.
 */
package com.dalviza.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;

import consent.ConsentData;

public class ConsentActivity extends AppCompatActivity implements ServiceConnection {

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect; attachFragment does
     * nothing while it is null.
     */
    private ConsentService service;

    private ConsentFragment fragment;

    /**
     * The activity passes itself as the connection, so the same object is handed to bindService
     * and to unbindService.
     */
    private ServiceConnection serviceConnection = ConsentActivity.this;

    /**
     * Keeps repeated onResume calls from binding more than once; onServiceDisconnected resets it
     * so the next resume binds again.
     */
    private boolean bound = false;

    private void bindConsentService() {
        if(!bound) {
            Intent intent = new Intent(ConsentActivity.this, ConsentService.class);
            // The URL is forwarded for the service's onStartCommand, and startService comes first
            // because binding alone never triggers onStartCommand.
            intent.putExtra("REDIRECTION_URL", getIntent().getStringExtra("REDIRECTION_URL"));
            startService(intent);

            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    private void attachFragment() {
        if (service != null) {
            fragment = service.getFragment();

            // The fragment instance is owned by the service, so the object the service already
            // loaded is added rather than a new one.
            getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "ConsentActivity#Fragment").commit();
            // Resize mode shrinks the window when the keyboard opens, so the page content above it
            // stays in view.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragment belongs to the service and is added again once it connects, so the saved
        // copy (which has no page) is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_base_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ConsentService.LocalBinder myBinder = (ConsentService.LocalBinder) binder;

        service = myBinder.getService();
        attachFragment();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        bound = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        bindConsentService();
    }

    @Override
    public void onBackPressed() {
        // Back press returns a consent record built from "N" and empty strings, and requests
        // finish before the default back handling runs.
        finishWithConsent(new ConsentData(null, "N", "", "", ""));
        super.onBackPressed();
    }

    public void finishWithError(String errorCode, String errorMessage) {
        Intent intent = new Intent();
        intent.putExtra("ERROR_CODE", errorCode);
        intent.putExtra("ERROR_MESSAGE", errorMessage);
        // Errors use RESULT_OK with the ERROR_CODE and ERROR_MESSAGE extras, while consent uses
        // RESULT_FIRST_USER, so the caller tells the two outcomes apart by result code.
        setResult(RESULT_OK, intent);

        finish();
    }

    public void finishWithConsent(ConsentData consent) {
        Intent intent = new Intent();
        intent.putExtra("CONSENT_DATA", consent);
        setResult(RESULT_FIRST_USER, intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }
}
