package com.caldano.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.galvino.plkyclib.ekyc.KycSdk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/** start, the form posted, the page's result handed to the bridge as the page would, onKycResult. */
public class KycJobTest extends AppTestBase {

    @Test
    public void kycResultReachesTheCallback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = new String[2];
        KycSdk.start(host, "mfkycclient", "mfkycsecret", "MYCAMSMOBILEAPP", "NW", "ABCPR1234K", "asha.rao@example.com", "9876543210",
                (status, message, values) -> { got[0] = status; got[1] = message; });
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity kyc = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        WebView web = kyc.findViewById(R.id.webView);

        // the WebView submits the form it was given
        String form = shadowOf(web).getLastLoadData().data;
        Matcher action = Pattern.compile("action='([^']*)'").matcher(form);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        for (Matcher in = Pattern.compile("name='([^']*)' value='([^']*)'").matcher(form); in.find(); ) {
            body.append(body.length() == 0 ? "" : "&").append(in.group(1)).append('=').append(URLEncoder.encode(in.group(2), "UTF-8"));
        }
        String page = post(action.group(1), body.toString());
        Matcher result = Pattern.compile("var result='([^']*)'").matcher(page);
        assertTrue(page, result.find());

        Object bridge = shadowOf(web).getJavascriptInterface("MyHandler");
        Method setResult = bridge.getClass().getMethod("setResult", String.class, String.class, String.class);
        setResult.setAccessible(true);
        setResult.invoke(bridge, result.group(1), "MFKYC3", "");
        assertEquals("Y", got[0]);
        assertTrue(got[1], got[1].matches("Y\\|EKYC\\d+\\|.*\\|ABCPR1234K"));
        assertNotNull(backend.state().find("ekyc", "pan", "ABCPR1234K"));
    }

    private static String post(String url, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
