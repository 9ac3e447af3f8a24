/*
 * Turns a scanned Aadhaar QR and a PAN into a server lookup, and the looked-up details into a
 * stored record. Each public call fills a request bean with its flag (SCAN or INSERT), the
 * application name and the caller's data. It then hands the bean's JSON to post(), which shows a
 * blocking progress dialog, sends the request on a worker thread and delivers the parsed answer to
 * a LiveData on the UI thread. The server address comes from setting(), read afresh on each call.
 * Network errors, non-200 answers and unparsable bodies all come back in the same FAILURE shape,
 * so observers handle one type.
 */
package viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmeren.scanner.objects.BulkArrayDetailsAadhar;
import com.evmeren.scanner.objects.InsertAadhaarDetail;
import com.evmeren.scanner.objects.InsertStatusList;
import com.evmeren.scanner.objects.QRScanStatusList;
import com.evmeren.scanner.objects.ScanAadhaarModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Aadhaar QR scanner's calls to its server (the setting scanner_url): ScanAadhaarQR reads the
 * scanned QR payload into Aadhaar details, InsertAadhaarDetails stores them and returns a
 * reference number. Both post JSON; the answers land in scanStatus and insertStatus. A failed call
 * gives a FAILURE status.
 */
public class AadhaarViewModel extends AndroidViewModel {
    /**
     * Static, so every instance shares one worker thread: requests from all screens run one after
     * another in submit order, and a slow call (up to 30 s connect plus 45 s read) holds back the
     * next.
     */
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();
    private static final String APPLICATION_NAME = "MFAPP";

    /**
     * Set only from post()'s UI-thread step; observers get one value per finished scan call,
     * whether success or FAILURE.
     */
    private final MutableLiveData<QRScanStatusList> scanStatus = new MutableLiveData<>();
    private final MutableLiveData<InsertStatusList> insertStatus = new MutableLiveData<>();
    private final Gson gson = new Gson();

    public AadhaarViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<QRScanStatusList> getScanStatus() {
        return scanStatus;
    }

    public LiveData<InsertStatusList> getInsertStatus() {
        return insertStatus;
    }

    /**
     * The PAN and raw QR text go as given, mobile and e-mail as empty strings, and the device is
     * named by its ANDROID_ID and release, e.g. "Android 13".
     */
    public void fetchAadhaarDetails(String pan, String qrData, Activity activity) {
        ScanAadhaarModel model = new ScanAadhaarModel();
        model.setFlag("SCAN");
        model.setApplicationName(APPLICATION_NAME);
        model.setAadhaarScanQrcode(qrData);
        model.setPan(pan);
        model.setMobile("");
        model.setEmail("");
        model.setDeviceId(deviceId(activity));
        model.setOsId("Android " + Build.VERSION.RELEASE);
        post(activity, "ScanAadhaarQR", gson.toJson(model), QRScanStatusList.class, scanStatus);
    }

    /**
     * Each field of the details is copied one to one; details must not be null since its getters
     * run at once, and a field not copied here is not sent.
     */
    public void insertAadhaarDetails(BulkArrayDetailsAadhar details, Activity activity) {
        InsertAadhaarDetail insertDetail = new InsertAadhaarDetail();
        insertDetail.setFlag("INSERT");
        insertDetail.setApplicationName(APPLICATION_NAME);
        insertDetail.setPan(details.getPan());
        insertDetail.setIsPanPresent(details.getIsPanPresent());
        insertDetail.setReferenceId(details.getReferenceId());
        insertDetail.setAadhaarQrCode(details.getAadhaarQrCode());
        insertDetail.setAadhaarName(details.getAadhaarName());
        insertDetail.setAadhaarMobileFourDigit(details.getAadhaarMobileFourDigit());
        insertDetail.setAadhaarGender(details.getAadhaarGender());
        insertDetail.setAadhaarImage(details.getAadhaarImage());
        insertDetail.setAadhaarVersion(details.getAadhaarVersion());
        insertDetail.setAadhaarStreet(details.getAadhaarStreet());
        insertDetail.setAadhaarResXml(details.getAadhaarResXml());
        insertDetail.setAadhaarLocation(details.getAadhaarLocation());
        insertDetail.setAadhaarHouseNo(details.getAadhaarHouseNo());
        insertDetail.setAadhaarPinCode(details.getAadhaarPinCode());
        insertDetail.setAadhaarPostOffice(details.getAadhaarPostOffice());
        insertDetail.setAadhaarLandmark(details.getAadhaarLandmark());
        insertDetail.setAadhaarEmailMobileIndicator(details.getAadhaarEmailMobileIndicator());
        insertDetail.setAadhaarCareOf(details.getAadhaarCareOf());
        insertDetail.setAadhaarDob(details.getAadhaarDob());
        insertDetail.setAadhaarDistrict(details.getAadhaarDistrict());
        insertDetail.setAadhaarVtc(details.getAadhaarVtc());
        insertDetail.setAadhaarSubDistrict(details.getAadhaarSubDistrict());
        insertDetail.setAadhaarState(details.getAadhaarState());
        post(activity, "InsertAadhaarDetails", gson.toJson(insertDetail), InsertStatusList.class, insertStatus);
    }

    /** Posts the JSON on a worker thread under a progress dialog and hands the parsed answer on. */
    private <T> void post(Activity activity, String method, String json, Class<T> type, MutableLiveData<T> target) {
        // The dialog is made on the caller's activity before any work, so post() must run on the
        // UI thread; setCancelable(false) keeps it up until the answer arrives or the activity is
        // destroyed.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
        // If the activity is destroyed while the request runs, closes its dialog so no window
        // stays attached to a dead activity, then stops listening; events of other activities are
        // ignored.
        Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a != activity) return;
                if (progress.isShowing()) progress.dismiss();
                getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        };
        getApplication().registerActivityLifecycleCallbacks(watcher);
        // The method name is appended directly, so the base address needs its own trailing slash,
        // e.g. .../api/ gives .../api/ScanAadhaarQR. With no setting, the address is the bare
        // method name, which URL cannot parse, so the call ends as a FAILURE.
        String url = setting(getApplication(), "scanner_url") + method;
        NETWORK.execute(() -> {
            T answer;
            try {
                // Any exception, such as a timeout or a body Gson cannot map to the type, is
                // turned into the FAILURE shape carrying the exception's message.
                answer = gson.fromJson(request(url, json), type);
            } catch (Exception e) {
                e.printStackTrace();
                answer = gson.fromJson(failure(e.getMessage()), type);
            }
            // Copied into an effectively final local so the UI-thread lambda can capture it.
            T result = answer;
            activity.runOnUiThread(() -> {
                if (progress.isShowing()) progress.dismiss();
                getApplication().unregisterActivityLifecycleCallbacks(watcher);
                target.setValue(result);
            });
        });
    }

    private static String request(String address, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // 30 s to connect and 45 s per read; a timeout throws and post() reports it as a
            // FAILURE.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(45000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 becomes a FAILURE without reading the body, e.g. 503 gives the
            // message "Service unavailable (503)".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return failure("Service unavailable (" + connection.getResponseCode() + ")");
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Collects the whole body in 8 KB chunks, then decodes it once as UTF-8, so a
                // multi-byte character split across two chunks stays whole.
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the early FAILURE return and exceptions.
            connection.disconnect();
        }
    }

    /**
     * Builds {"status":{"status":"FAILURE","message":...}}; a null message, which some exceptions
     * have, becomes a fixed text.
     */
    private static String failure(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", "FAILURE");
        status.addProperty("message", message == null ? "We are unable to process" : message);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return answer.toString();
    }

    @SuppressLint("HardwareIds")
    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is sent as an empty string.
        return id == null ? "" : id;
    }

    /** A value of assets/settings.properties, overridden by the system property settings.<key>. */
    private static String setting(Context context, String key) {
        // Not cached; a system property settings.scanner_url wins over the asset file.
        String value = System.getProperty("settings." + key);
        if (value != null) return value;
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("settings.properties")) {
            settings.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings.getProperty(key, "");
    }

    /**
     * Builds the model from the application alone and returns an AadhaarViewModel whatever class
     * is asked for, so it serves only that class.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;

        public Factory(Application application, Activity activity) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new AadhaarViewModel(application);
        }
    }
}
