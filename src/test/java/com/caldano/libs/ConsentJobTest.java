/*
 * Drives the consent screen under Robolectric. Each test opens the activity through open(), which
 * registers the binder of a real ConsentService, builds the activity with a redirection URL, and
 * runs the service start the activity asked for. The tests then check what the WebView loaded and
 * act on the screen: through the page's JavaScript bridge, the Back key, or a recreate. After each
 * action they read the result the activity set, or check that the page is still there.
 */
package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;

import com.dalviza.widget.ConsentActivity;
import com.dalviza.widget.ConsentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import consent.ConsentData;

/** The consent page's answer comes back as CONSENT_DATA; Back gives ConsentData(null, "N", ...). */
@RunWith(RobolectricTestRunner.class)
public class ConsentJobTest {
    /**
     * The single URL used throughout: it is sent as REDIRECTION_URL, then expected in the started
     * service's intent and as the WebView's last loaded URL.
     */
    private static final String URL = "https://localhost/consent?handle=H1";

    private ActivityController<ConsentActivity> open() {
        // the service the activity starts and binds, run as the device would
        ServiceController<ConsentService> service = Robolectric.buildService(ConsentService.class).create();
        // The binder must be registered before the activity is built, since setup() runs the
        // activity's bind and Robolectric hands back this binder only for the matching component
        // name.
        IBinder binder = service.get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConsentService.class), binder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsentActivity.class).putExtra("REDIRECTION_URL", URL);
        ActivityController<ConsentActivity> controller = Robolectric.buildActivity(ConsentActivity.class, intent).setup();
        // Null if the activity started no service, in which case the next line fails with a
        // NullPointerException rather than an assertion.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(URL, started.getStringExtra("REDIRECTION_URL"));
        // Runs the service's start command with the activity's own intent (flags 0, start id 1),
        // then idles the main looper so any work it posted has finished before the test looks.
        service.withIntent(started).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void pageAnswerComesBackAsConsentData() throws Exception {
        ConsentActivity activity = open().get();
        // The fragment is looked up by this tag, and its root view is cast straight to WebView.
        WebView page = (WebView) activity.getFragmentManager().findFragmentByTag("ConsentActivity#Fragment").getView();
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("ConsentWidget");
        // Reflection reaches the bridge's onConsent, which takes five strings, as the page would
        // call it.
        Method m = bridge.getClass().getMethod("onConsent", String.class, String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        // Only the first and second arguments are checked afterwards, as the consent id and the
        // status.
        m.invoke(bridge, "C100", "Y", "Consent given", "R9", "2025-01-01T10:00:00");
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        ConsentData data = (ConsentData) shadowOf(activity).getResultIntent().getSerializableExtra("CONSENT_DATA");
        assertEquals("C100", data.getConsentId());
        assertEquals("Y", data.getStatus());
    }

    @Test
    public void backGivesRefusal() {
        ConsentActivity activity = open().get();
        // The result is read without idling the looper, so onBackPressed itself must set it.
        activity.onBackPressed();
        ConsentData data = (ConsentData) shadowOf(activity).getResultIntent().getSerializableExtra("CONSENT_DATA");
        assertNull(data.getConsentId());
        assertEquals("N", data.getStatus());
    }

    @Test
    public void pageStaysAfterRotation() {
        ActivityController<ConsentActivity> controller = open();
        // Destroys and rebuilds the activity; the fragment must come back under the same tag with
        // the same URL loaded.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) controller.get().getFragmentManager().findFragmentByTag("ConsentActivity#Fragment").getView();
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
    }
}
