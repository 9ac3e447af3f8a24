package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.galvino.plkyclib.ekyc.KycSdk;
import com.googlecode.mp4parser.util.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The KYC page's video step: the video the camera records is compressed (VideoCompressor) and
 * handed to the page as an MP4 whose H.264 track has the encoder's samples under an avc1 entry.
 */
public class VideoCompressionTest extends AppTestBase {

    @Test
    public void recordedVideoReachesTheKycPageAsMp4() throws Exception {
        // the device has a front camera, and the user has granted the KYC screen its permissions
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity kyc = kycAfterRecordVideo();
        WebView web = kyc.findViewById(R.id.webView);

        // the camera records a 64x48 H.264 video into the file it was given
        ShadowActivity.IntentForResult capture = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File recorded = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        assertTrue(recorded.createNewFile());
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 64, 48);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(recorded.getPath()), format, new byte[4608]);
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4608, 4608, (in, out) -> out.put(in)));
        byte[] parameterSets = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80, 0, 0, 0, 1, 0x65};
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4608, 8192, (in, out) -> {
            out.put(parameterSets);
            out.put(in);
        }));
        shadowOf(kyc).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // the upload starts a second after the camera returns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the page gets the video, Base64, in five parts
        Pattern callback = Pattern.compile("javascript:UploadVideoCallBack\\(\"INVVIDEO\",\"(.*)\",\"(.*)\",\"(.*)\",\"(.*)\",\"(.*)\"\\)");
        Matcher parts = callback.matcher("");
        waitFor(() -> parts.reset(String.valueOf(shadowOf(web).getLastLoadedUrl())).matches());
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 5; i++) data.append(parts.group(i));
        File sent = new File(kyc.getCacheDir(), "sent.mp4");
        Files.write(sent.toPath(), Base64.getDecoder().decode(data.toString()));

        IsoFile mp4 = new IsoFile(sent.getPath());
        VisualSampleEntry avc1 = Path.getPath(mp4, "moov[0]/trak[0]/mdia[0]/minf[0]/stbl[0]/stsd[0]/avc1[0]");
        assertEquals(64, avc1.getWidth());
        assertEquals(48, avc1.getHeight());
        SampleSizeBox sizes = Path.getPath(mp4, "moov[0]/trak[0]/mdia[0]/minf[0]/stbl[0]/stsz[0]");
        assertTrue(sizes.getSampleCount() > 0);
        mp4.close();
    }

    @Test
    public void videoRecordingStartsOnceThePermissionsAreGranted() throws Exception {
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();  // an earlier test's storage
        // the device has a front camera; the KYC screen asks for its permissions when the page wants a video
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        Activity kyc = kycAfterRecordVideo();

        // the user grants them
        ShadowActivity.PermissionsRequest asked = shadowOf(kyc).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        kyc.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // the camera is asked for the video
        ShadowActivity.IntentForResult capture = shadowOf(kyc).getNextStartedActivityForResult();
        assertTrue(capture != null);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();  // for the next test's storage
    }

    /** The KYC screen, started from a host activity, after its page's "Record video" button. */
    private Activity kycAfterRecordVideo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KycSdk.start(host, "mfkycclient", "mfkycsecret", "MYCAMSMOBILEAPP", "NW", "ABCPR1234K", "asha.rao@example.com", "9876543210",
                (status, message, values) -> { });
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity kyc = launch((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
        Object bridge = shadowOf((WebView) kyc.findViewById(R.id.webView)).getJavascriptInterface("MyHandler");
        Method setResult = bridge.getClass().getMethod("setResult", String.class);
        setResult.setAccessible(true);
        setResult.invoke(bridge, "INVVIDEO");
        return kyc;
    }
}
