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

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start, the form posted, the page's result handed to the bridge as the page would, onKycResult; and Invest Now for a PAN without a
 * KYC record, whose KYC is done through the library.
 */
public class KycJobTest extends AppTestBase {

    @Test
    public void kycResultReachesTheCallback() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] got = new String[2];
        KycSdk.start(host, "mfkycclient", "mfkycsecret", "MYCAMSMOBILEAPP", "NW", "ABCPR1234K", "asha.rao@example.com", "9876543210",
                (status, message, values) -> { got[0] = status; got[1] = message; });
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity kyc = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        completeKyc(kyc.findViewById(R.id.webView));
        assertEquals("Y", got[0]);
        assertTrue(got[1], got[1].matches("Y\\|EKYC\\d+\\|.*\\|ABCPR1234K"));
        assertNotNull(backend.state().find("ekyc", "pan", "ABCPR1234K"));
    }

    @Test
    public void investNowForAPanWithoutKycGoesThroughTheKycLibrary() throws Exception {
        Activity screen = launch(com.caldano.investnow.PreLoginFreshPurchaseActivity.class,
                investNow(R.id.invest_now_button, "arjun.menon@example.com", "JKLPM2345Q"));  // a new investor: a new folio
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        android.widget.Spinner fund = screen.findViewById(R.id.investor_mutual_fund_sp);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        screen.findViewById(R.id.verify_kyc_btn).performClick();
        step(screen, () -> shownText("has no KYC record") != null);  // no KYC record of the PAN: the KYC is done online
        shownView(R.id.pl_kyc_proceed_btn).performClick();
        Intent started = waitForStarted();
        assertEquals("JKLPM2345Q", started.getStringExtra("pan_number"));
        Activity kyc = launch((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started);
        completeKyc(kyc.findViewById(R.id.webView));
        step(screen, () -> shownText("Your KYC is on record") != null);  // checked again: the KYC is on record now
        shownView(R.id.pl_kyc_proceed_btn).performClick();
        step(screen, () -> screen.findViewById(R.id.included_layout).isShown());  // the investor's details follow
        assertNotNull(backend.state().find("ekyc", "pan", "JKLPM2345Q"));
        assertEquals("JKLPM2345Q", backend.state().investor("arjun.menon@example.com").get("pan"));
    }

    /** The KYC screen's WebView submits the form it was given; the site's page hands its result to the bridge once the photo is in. */
    private static void completeKyc(WebView web) throws Exception {
        String form = shadowOf(web).getLastLoadData().data;
        Matcher action = Pattern.compile("action='([^']*)'").matcher(form);
        assertTrue(action.find());
        StringBuilder body = new StringBuilder();
        for (Matcher in = Pattern.compile("name='([^']*)' value='([^']*)'").matcher(form); in.find(); ) {
            body.append(body.length() == 0 ? "" : "&").append(in.group(1)).append('=').append(URLEncoder.encode(in.group(2), "UTF-8"));
        }
        String page = fetch(action.group(1), body.toString());
        Matcher result = Pattern.compile("var result='([^']*)'").matcher(page);
        assertTrue(page, result.find());
        Object bridge = shadowOf(web).getJavascriptInterface("MyHandler");
        Method setResult = bridge.getClass().getMethod("setResult", String.class, String.class, String.class);
        setResult.setAccessible(true);
        setResult.invoke(bridge, result.group(1), "MFKYC3", "");
    }
}
