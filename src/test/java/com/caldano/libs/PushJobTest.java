/*
 * Checks the push path end to end. push() sends a receive broadcast whose fields are encrypted
 * with the same AES setup as the sender. It then runs the GcmIntentService that the receiver
 * started and returns the single notification that was posted. tap() fires that notification's
 * content intent and returns the activity it started, while the running-task list set before each
 * test decides whether the tap opens the splash or the app's own task. The last two tests call the
 * Firebase service's onMessageReceived directly.
 */
package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.caldano.CamsApplication;
import com.caldano.MainActivity;
import com.caldano.SplashScreenActivity;
import com.caldano.notification.GcmIntentService;
import com.caldano.notification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A push message (inputtype, message) reaches the receiver, the service shows it, and its tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * The shared application, whose shadows hold the started services, started activities,
     * notifications and task list that every helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's running task: the home screen's while the app is in the background, as a device has. */
    @Before
    public void homeScreenRuns() {
        // A launcher as the base activity is what the app sees when it is not in the foreground;
        // tests that need another state overwrite this list.
        runningTask(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
    }

    private void runningTask(ComponentName baseActivity) {
        // Replaces the whole task list with one task whose base activity is the given component.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = baseActivity;
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
    }

    /** A field as the push sender encrypts it: AES/CBC with the secondary key (key = IV = its first 16 bytes). */
    private static String encrypt(String text) throws Exception {
        // A 16-byte array gives AES-128. A shorter key string leaves its tail as zero bytes, and a
        // longer one is cut at 16.
        byte[] key = new byte[16];
        byte[] b = CamsApplication.getSecondaryEncryptionKey().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, key, 0, Math.min(16, b.length));
        // PKCS5 padding rounds up to whole 16-byte blocks: for example, 35 bytes of text become 48
        // bytes of ciphertext, which is 64 Base64 characters.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Sends the message as the push channel does and runs the service the receiver starts; returns the notification shown. */
    private Notification push(String inputType, String message, String message1) throws Exception {
        // The action plus the app's package as category lets the app's receiver match. inputtype
        // goes in plain text, while message is encrypted.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("inputtype", inputType).putExtra("message", encrypt(message));
        // message1 is sent only when given, as the WU and IU tests do.
        if (message1 != null) push.putExtra("message1", encrypt(message1));
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the notification already
        // exists when the next line reads it.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is expected, which also fails the test if the service posted
        // none or posted several.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private Intent tap(Notification notification) throws Exception {
        // contentIntent.send() throws if the notification has no content intent, so tap() cannot
        // be used on the TM message.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alertInBackgroundOpensSplash() throws Exception {
        Notification n = push("AA", "Your SIP instalment is due tomorrow", null);
        // The alert text is checked as the big-text style's text, not EXTRA_TEXT.
        assertEquals("Your SIP instalment is due tomorrow", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent opened = tap(n);
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** No task listed (a device lists only the app's own tasks, none while it is not running): the alert still shows and opens the splash. */
    @Test
    public void alertWithNoTaskListedOpensSplash() throws Exception {
        // An empty list overrides the launcher task set in homeScreenRuns.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of());
        Intent opened = tap(push("AA", "Your SIP instalment is due tomorrow", null));
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void alertWhileAppRunsReopensItsTask() throws Exception {
        // The app's MainActivity as base activity: the tap must then start MainActivity with
        // ACTION_MAIN instead of the splash.
        runningTask(new ComponentName(app, MainActivity.class));
        Intent opened = tap(push("AA", "Redemption processed", null));
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }

    @Test
    public void textMessageShowsItsText() throws Exception {
        Notification n = push("TM", "Markets are closed today", null);
        assertEquals("Markets are closed today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A text message gets no tap action at all.
        assertNull(n.contentIntent);
    }

    @Test
    public void webUpdateOpensItsLink() throws Exception {
        // For WU, message is the link that opens and message1 is the text shown.
        Notification n = push("WU", "https://example.com/new-fund", "A new fund is open");
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("A new fund is open"));
        Intent opened = tap(n);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/new-fund", opened.getDataString());
    }

    @Test
    public void imageUpdateOpensItsLink() throws Exception {
        // For IU, the link opened is message1, not the image address given in message.
        Notification n = push("IU", "https://localhost:1/offer.png", "https://example.com/offer");
        Intent opened = tap(n);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
    }

    @Test
    public void firebaseNotificationShowsItsTitleAndBody() {
        Bundle b = new Bundle();
        // The gcm.n.* keys form the notification part that RemoteMessage exposes, so title and
        // body come from here.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Portfolio update");
        b.putString("gcm.n.body", "Your statement is ready");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Portfolio update", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your statement is ready", shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void firebaseDataOnlyMessageDoesNotStopTheService() {
        // a message with a data payload and no notification payload, the first the service gets
        Bundle b = new Bundle();
        // Without gcm.n.* keys the message has no notification part. The test passes only if
        // onMessageReceived returns without throwing, as it has no assertion.
        b.putString("inputtype", "AA");
        b.putString("message", "Your SIP instalment is due tomorrow");
        // Unlike push(), these fields are not encrypted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
    }
}
