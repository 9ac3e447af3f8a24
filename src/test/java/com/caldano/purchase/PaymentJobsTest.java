package com.caldano.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.MainActivity;
import com.caldano.UPIPaymentActivity;
import com.caldano.WebViewClientDemoActivity;
import com.caldano.WebViewJsBridge;

import org.junit.Test;

import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Purchases paid online, from the transact menu after login: invest more by net banking (cancelled) and by UPI, a new folio by UPI;
 * each ends on the payment gateway's page, whose result completes the purchase. Spinners report a selection once, after layout, as on
 * a device (DeviceSpinner).
 */
@org.robolectric.annotation.Config(shadows = com.caldano.DeviceSpinner.class)
public class PaymentJobsTest extends AppTestBase {

    /** Logs in, opens the transact menu from the drawer and its card; returns the screen the card starts. */
    private <T extends Activity> T card(int card, Class<T> type) {
        MainActivity main = launch(MainActivity.class, logIn());
        assertTrue(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_transact, 0));
        step(main, () -> main.findViewById(card) != null);
        main.findViewById(card).performClick();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return launch(type, found[0]);
    }

    private double units(String folio, String scheme) {
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return Double.parseDouble(h.get("units"));
        return 0;
    }

    /**
     * On the payment gateway's page the app opened (fetched from the stand-in as the web view would, its "|" encoded), presses Pay
     * or Cancel (its form posted) and hands the answer page's report to the app's bridge as the page's script does; the screen's
     * result goes back to the host.
     */
    public static void onThePaymentPage(Activity host, Intent pay, String decision) throws Exception {
        assertEquals(WebViewClientDemoActivity.class.getName(), pay.getComponent().getClassName());
        WebViewClientDemoActivity screen = launch(WebViewClientDemoActivity.class, pay);
        WebView web = screen.findViewById(R.id.webview);
        URL loaded = new URL(shadowOf(web).getLastLoadedUrl());
        String address = new URI(loaded.getProtocol(), null, loaded.getHost(), loaded.getPort(), loaded.getPath(), null, null).toASCIIString();
        String page = fetch(address, null);
        assertTrue(page, page.contains(pay.getStringExtra("upload_trxn_ref_no")) && page.contains("value='" + decision + "'"));
        Matcher report = Pattern.compile("MyHandler\\.setResult\\(\"([^\"]*)\"\\)").matcher(fetch(address, "decision=" + decision));
        assertTrue(report.find());
        ((WebViewJsBridge) shadowOf(web).getJavascriptInterface("MyHandler")).setResult(report.group(1));
        shadowOf(host).receiveResult(pay, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** On the invest-more form: 2000 rupees into NWEQ1G of folio 10123456 paid by the mode from Harbor Bank, up to the OTP; the screen it opens next. */
    private Intent investMoreBy(Activity screen, String payMode) {
        Spinner mode = screen.findViewById(R.id.payment_type_spinner), bank = screen.findViewById(R.id.payment_bank_spinner),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        PurchaseJobsTest.investMoreIntoNorthwind(screen);
        select(mode, payMode);
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank/004512345678");  // the investor's own account: usable
        step(screen, () -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        enterOtp(screen, waitForStarted());
        return waitForStarted();
    }

    /** The UPI screen the intent names, paying from BHIM with the investor's UPI id. */
    private static UPIPaymentActivity upiScreen(Intent upiIntent) {
        assertEquals(UPIPaymentActivity.class.getName(), upiIntent.getComponent().getClassName());
        UPIPaymentActivity upi = launch(UPIPaymentActivity.class, upiIntent);
        TextView handle = upi.findViewById(R.id.upi_handler_tv);
        step(upi, () -> {  // the app's handle shows once the handles are in
            upi.findViewById(R.id.bhim_cv).performClick();
            return handle.isShown() && handle.getText().toString().equals("@upi");
        });
        ((EditText) upi.findViewById(R.id.upi_vpa_id_et)).setText("asha.rao");
        upi.findViewById(R.id.pay_btn).performClick();
        return upi;
    }

    /** Cancelled on the gateway's page: the purchase fails, its units never bought. */
    @Test
    public void investMoreByNetBankingCancelledOnThePaymentPageFails() throws Exception {
        Activity screen = card(R.id.invest_more_layout, com.caldano.TransactionActivity.class);
        double before = units("10123456", "NWEQ1G");
        Intent pay = investMoreBy(screen, "Net Banking");
        String ref = pay.getStringExtra("upload_trxn_ref_no");
        assertEquals("004512345678", pay.getStringExtra("ACCNO"));
        onThePaymentPage(screen, pay, "cancel");
        assertTrue(waitForDialogText("has failed. \nYour reference number is : " + ref) != null);
        assertEquals("N", backend.state().find("trxn", "ref", ref).get("status"));
        assertEquals(before, units("10123456", "NWEQ1G"), 0.0005);
    }

    /** By UPI: the UPI screen takes the investor's UPI id, then the gateway's page asks for the payment. */
    @Test
    public void investMoreByUpiIsPaidOnThePaymentPage() throws Exception {
        Activity screen = card(R.id.invest_more_layout, com.caldano.TransactionActivity.class);
        double before = units("10123456", "NWEQ1G");
        Intent upiIntent = investMoreBy(screen, "UPI");
        String ref = upiIntent.getStringExtra("upload_trxn_ref_no");
        UPIPaymentActivity upi = upiScreen(upiIntent);
        onThePaymentPage(upi, waitForStarted(), "pay");
        step(upi, upi::isFinishing);
        shadowOf(screen).receiveResult(upiIntent, shadowOf(upi).getResultCode(), shadowOf(upi).getResultIntent());
        assertTrue(waitForDialogText("reference number is : " + ref) != null);
        assertEquals("Y", backend.state().find("trxn", "ref", ref).get("paid"));
        assertEquals(before + 2000 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }

    @Test
    public void newFolioByUpiIsPaidFromTheUpiApp() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.util.ReflectionHelpers.<Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();  // an earlier test's storage
        Activity screen = card(R.id.invest_new_layout, com.caldano.DigiSIPFreshPurchaseActivity.class);
        PurchaseJobsTest.newFolioInNorthwind(screen);
        PurchaseJobsTest.investorDetails(screen, R.id.male_button, "UPI");
        PurchaseJobsTest.newAccount(screen, "Harbor Bank", "004512345678", "HRBR0000123", "MG Road", "Bengaluru");  // the account to pay from, of a bank that takes UPI
        screen.findViewById(R.id.next_btn1).performClick();
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
        PurchaseJobsTest.addScheme(screen, "5000");
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        PurchaseJobsTest.answer(screen, "No nominee is added", DialogInterface.BUTTON_POSITIVE);
        PurchaseJobsTest.answer(screen, "needs a cheque image", DialogInterface.BUTTON_POSITIVE);
        Intent camera = waitForStarted();  // the purchase is taken; a photo of a cheque of the account new to the fund follows
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(android.os.Environment.getExternalStorageDirectory(), photo.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        PurchaseJobsTest.answer(screen, "capture an image of the cheque", DialogInterface.BUTTON_NEGATIVE);  // no further photo
        Intent upiIntent = waitForStarted();  // then the UPI page, with the reference number
        String ref = upiIntent.getStringExtra("upload_trxn_ref_no");
        UPIPaymentActivity upi = upiScreen(upiIntent);
        Intent pay = waitForStarted();
        assertEquals("asha.rao@upi", pay.getStringExtra("UPI_ID"));
        onThePaymentPage(upi, pay, "pay");
        step(upi, upi::isFinishing);
        shadowOf(screen).receiveResult(upiIntent, shadowOf(upi).getResultCode(), shadowOf(upi).getResultIntent());
        assertTrue(waitForDialogText("reference number is : " + ref) != null);
        assertEquals("Y", backend.state().find("trxn", "ref", ref).get("paid"));
        Map<String, String> folio = backend.state().find("folio", "folio", backend.state().find("trxn", "ref", ref).get("folio"));
        assertEquals("ABCPR1234K", folio.get("pan"));
        assertEquals(5000 / 136.9843, units(folio.get("folio"), "NWEQ1G"), 0.002);
        assertEquals("004512345678", backend.state().find("cheque", "ref", ref).get("account"));
    }

    /** A link on the gateway's page to another site opens in the web view without the app's bridge; back on the gateway's page it has it again. */
    @Test
    public void anotherSiteLinkedFromThePaymentPageGetsNoBridge() throws Exception {
        Activity screen = card(R.id.invest_more_layout, com.caldano.TransactionActivity.class);
        WebViewClientDemoActivity payment = launch(WebViewClientDemoActivity.class, investMoreBy(screen, "Net Banking"));
        WebView web = payment.findViewById(R.id.webview);
        String gatewayPage = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/help");
        assertEquals("https://www.example.org/help", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("MyHandler"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, gatewayPage);
        assertTrue(shadowOf(web).getJavascriptInterface("MyHandler") instanceof WebViewJsBridge);
    }
}
