package com.caldano.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Purchases paid online, from the transact menu after login: invest more by net banking, a new folio by UPI; each ends on the bank's
 * page, whose result completes the purchase. Spinners report a selection once, after layout, as on a device (DeviceSpinner).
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

    /** The bank's page the app opened tells it the payment of the reference went through; its result goes back to the host. */
    private void payOnTheBanksPage(Activity host, Intent pay, String ref) {
        assertEquals(WebViewClientDemoActivity.class.getName(), pay.getComponent().getClassName());
        WebViewClientDemoActivity page = launch(WebViewClientDemoActivity.class, pay);
        new WebViewJsBridge(page).setResult(ref + "#$#SUCCESS");
        shadowOf(host).receiveResult(pay, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void investMoreByNetBankingGoesToTheBanksPage() {
        Activity screen = card(R.id.invest_more_layout, com.caldano.TransactionActivity.class);
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner), folio = screen.findViewById(R.id.invest_more_folio_number_sp),
                scheme = screen.findViewById(R.id.target_scheme_sp), payout = screen.findViewById(R.id.payout_spinner),
                mode = screen.findViewById(R.id.payment_type_spinner), bank = screen.findViewById(R.id.payment_bank_spinner),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, "NWEQ1G");
        step(screen, () -> mode.getCount() > 1);
        if (payout.getCount() > 1) payout.setSelection(1);
        ((EditText) screen.findViewById(R.id.amount_et)).setText("2000");
        select(mode, "Net Banking");
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank/004512345678");  // the investor's own account: usable
        step(screen, () -> mobile.getCount() > 1);
        assertEquals(1, bank.getSelectedItemPosition());
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
        double before = units("10123456", "NWEQ1G");
        screen.findViewById(R.id.submit_button).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        enterOtp(screen, waitForStarted());
        Intent pay = waitForStarted();
        String ref = pay.getStringExtra("upload_trxn_ref_no");
        assertEquals("NB", pay.getStringExtra("payment_type"));
        assertEquals("004512345678", pay.getStringExtra("ACCNO"));
        payOnTheBanksPage(screen, pay, ref);
        assertTrue(waitForDialogText("reference number is : " + ref) != null);
        assertEquals("P", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals(before + 2000 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }
}
