package com.caldano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** Runs the app's screens in Robolectric against the backend stand-in, started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
        prepareDevice();
    }

    /**
     * Gives the emulated device what a device has and the app reads: an ANDROID_ID, and network
     * names ("WIFI", "MOBILE").
     */
    public static void prepareDevice() {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /**
     * Once the app's requests of the test are answered, ends the screens launch() started, so that
     * none of them hears the broadcasts of the next test.
     */
    @After
    public void stopBackend() {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        try {
            waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        } catch (AssertionError e) {
            // a request still unanswered: its screen is ended all the same
        }
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        launched.clear();
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks run on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs the seed investor with a known device in through the login screen; returns the main screen's intent. */
    protected static Intent logIn() {
        Activity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
        ((android.widget.EditText) login.findViewById(com.FenroTro.R.id.user_name_et)).setText("asha.rao@example.com");
        ((android.widget.EditText) login.findViewById(com.FenroTro.R.id.password_et)).setText("Asha@2024");
        login.findViewById(com.FenroTro.R.id.login_button).performClick();
        Intent main = waitForStarted();
        if (CamsApplication.getSessionId().isEmpty()) {
            throw new AssertionError("no session after login");
        }
        return main;
    }

    /** Starts the activity an intent names, as the device would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        launched.add(screen);
        return screen.get();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> launched = new java.util.ArrayList<>();

    /** Waits for a shown dialog with a text view holding the given text; returns that view. */
    protected static TextView waitForDialogText(String text) {
        TextView[] found = new TextView[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && (found[0] = findText(dialog.getWindow().getDecorView(), text)) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first text view under the view whose text contains the given text. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the condition, the screen laid out at each turn as on a device; on a timeout tells the dialogs shown. */
    protected static void step(Activity screen, BooleanSupplier condition) {
        try {
            waitFor(() -> {
                layout(screen.getWindow().getDecorView());
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            StringBuilder b = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) b.append("[").append(texts(d.getWindow().getDecorView())).append("] ");
            throw new AssertionError("stuck; dialogs: " + b, e);
        }
    }

    /** Measures and lays the view out at a phone screen's size. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The texts of the text views under the view, each followed by a space. */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Selects the spinner's first item holding the text; its listener is told after the layout, as on a device. */
    protected static void select(Spinner s, String text) {
        for (int i = 0; i < s.getCount(); i++)
            if (findText(s.getAdapter().getView(i, null, s), text) != null) {
                s.setSelection(i);
                layout(s.getRootView());
                ShadowLooper.idleMainLooper();  // the listener is told after the layout
                return;
            }
        throw new AssertionError("no " + text + " in the list");
    }

    /** The view of the id in a dialog showing, or null. */
    protected static View shownView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    /** The text of a dialog showing that holds the part, or null. */
    protected static String shownText(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? findText(d.getWindow().getDecorView(), part) : null;
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    /** Waits for the view of the given id in a dialog or dialog fragment on screen. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V inDialog(int id) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && (found[0] = d.findViewById(id)) != null) return true;
            return false;
        });
        return (V) found[0];
    }

    /** Lays the list out and returns the view of its row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment the main screen shows. */
    protected static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.FenroTro.R.id.nav_frame_container);
    }

    /** In the scheme search the job opened, picks the first growth scheme whose name holds the text. */
    protected static void pickScheme(Intent search, String name) {
        Activity searchScreen = launch(com.caldano.schemesearch.SchemeSearchActivity.class, search);
        ((android.widget.RadioButton) searchScreen.findViewById(com.FenroTro.R.id.search_by_scheme_name_growth_rb)).performClick();
        ((EditText) searchScreen.findViewById(com.FenroTro.R.id.search_by_scheme_name_et)).setText(name);
        searchScreen.findViewById(com.FenroTro.R.id.search_by_scheme_name_search_iv).performClick();
        RecyclerView list = searchScreen.findViewById(com.FenroTro.R.id.search_by_scheme_name_list_view);
        step(searchScreen, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        searchScreen.findViewById(com.FenroTro.R.id.search_by_scheme_name_select_btn).performClick();
    }

    /** From the login screen's registration view: the button's e-mail and PAN sheet filled and sent; the intent of the screen it starts. */
    protected static Intent investNow(int button, String email, String pan) {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "registration_action"));
        login.findViewById(button).performClick();  // the version check, then the e-mail and PAN sheet
        Fragment[] sheet = new Fragment[1];
        step(login, () -> (sheet[0] = login.getSupportFragmentManager().findFragmentByTag("USER_VALIDATION")) != null && sheet[0].getView() != null);
        ((EditText) sheet[0].getView().findViewById(com.FenroTro.R.id.email_id_et)).setText(email);
        ((EditText) sheet[0].getView().findViewById(com.FenroTro.R.id.pan_et)).setText(pan);
        sheet[0].getView().findViewById(com.FenroTro.R.id.next_tv).performClick();
        return waitForStarted();
    }

    /** The page at the address of the stand-in: fetched (GET), or the form posted (POST). */
    protected static String fetch(String address, String form) throws Exception {
        javax.net.ssl.HttpsURLConnection c = (javax.net.ssl.HttpsURLConnection) new java.net.URL(address).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Answers the OTP screen the app opened with the OTP the stand-in sent, and hands its result back to the host. */
    protected void enterOtp(Activity host, Intent otp) {
        org.junit.Assert.assertEquals(OTPDialogActivity.class.getName(), otp.getComponent().getClassName());
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        // the screen has the answer: with no message it hands back none
        step(otpScreen, () -> ((TextView) otpScreen.findViewById(com.FenroTro.R.id.otp_label)).length() > 0 && backend.lastOtp() != null);
        ((EditText) otpScreen.findViewById(com.FenroTro.R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(com.FenroTro.R.id.submit_button).performClick();
        step(otpScreen, otpScreen::isFinishing);
        shadowOf(host).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
    }
}
