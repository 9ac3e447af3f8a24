/*
 * Robolectric tests that drive the e-mandate screens end to end against the seeded backend state:
 * the mandate list, registration by signed form or on the bank's web page, details, tracker,
 * document upload and the default-bank change. Robolectric only records an activity that is asked
 * to start, so each step reads the started intent, launches that screen itself, and hands results
 * back with receiveResult, standing in for what the platform would do. The helpers openList, row,
 * shownDialog and register build the shared path that most tests follow. Some tests add rows to
 * the backend before acting, so the screens load the extra bank or mandate. Tests that recreate an
 * activity use a controller and check that later work lands on the new instance.
 */
package com.caldano.mandate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;
import com.caldano.bankmandate.DefaultBankMandateFragment;
import com.caldano.databinding.MandateListingItemBinding;
import com.caldano.databinding.MandateSummaryBaseBinding;
import com.caldano.databinding.MandateTrackerBaseBinding;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The e-mandate jobs through the app's screens: the list, registration (by form or on the bank's page), details, tracker, upload, default bank. */
public class MandateJobsTest extends AppTestBase {

    /** Logs Asha in on her known device, as LoginTest does; returns the main screen's intent. */
    private static Intent login() {
        // Delegates to logIn from the base class. Only the default-bank test uses the returned
        // intent, to launch the main screen; the other callers ignore it.
        return logIn();
    }

    /** The mandate list as the "what's new" e-mandate card (OTEM) opens it. */
    private TransactionActivity openList() {
        // The two extras pick the what's-new screen and its e-mandate entry. The returned activity
        // is kept so that callers can find views on it and later deliver results to it.
        return launch(TransactionActivity.class, new Intent().putExtra("menu_name", "whats_new_fragment").putExtra("whats_menu_name", "OTEM"));
    }

    /** The binding of the list row showing the mandate, once the list shows it. */
    private static MandateListingItemBinding row(TransactionActivity list, String mandateId) {
        // Rows are matched by their visible text, not by adapter position, so the helper does not
        // depend on the order the list sorts mandates in.
        RecyclerView rows = list.findViewById(R.id.register_mandate_summary_rv);
        // A one-element array is used because the lambda can only write through an effectively
        // final holder, not reassign a local.
        MandateListingItemBinding[] found = new MandateListingItemBinding[1];
        waitFor(() -> {
            // A layout pass inside the condition binds child views for data that arrived since the
            // last check; without it getChildCount can stay at zero.
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Only rows that are bound as children are searched.
                if (findText(rows.getChildAt(i), mandateId) != null) {
                    // getBinding returns the binding attached to the row's root, which gives typed
                    // access to the row's arrowIcon, editIcon and deleteIcon.
                    found[0] = DataBindingUtil.getBinding(rows.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The dialog fragment of the type once it shows on the screen. */
    private static DialogFragment shownDialog(CommonActivity screen, Class<?> type) {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> {
            // Searches the top-level fragments and one level of their child fragments, so a dialog
            // shown through a fragment's child manager is found as well as one shown on the
            // activity.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                for (Fragment g : f.getChildFragmentManager().getFragments()) if (type.isInstance(g)) found[0] = (DialogFragment) g;
                // A later match overwrites an earlier one, so when several fragments match, the
                // last in manager order wins.
                if (type.isInstance(f)) found[0] = (DialogFragment) f;
            }
            // The condition waits until the dialog exists and is showing, not just until the
            // fragment is added, so callers can call findViewById on getDialog() straight away.
            return found[0] != null && found[0].getDialog() != null && found[0].getDialog().isShowing();
        });
        return found[0];
    }

    /** Registers a physical mandate on the saved bank account from the list, hands the result back to it; returns the new mandate's id. */
    private static String register(TransactionActivity list) {
        // Waiting for the seeded mandate OTM1001 ensures the list has loaded before the
        // new-mandate link is clicked.
        row(list, "OTM1001");
        list.findViewById(R.id.register_new_mandate_tv).performClick();
        // The form is not started by Robolectric; its intent is captured here and launched by hand
        // on the next lines.
        Intent started = waitForStarted();
        assertEquals(CommonActivity.class.getName(), started.getComponent().getClassName());
        CommonActivity form = launch(CommonActivity.class, started);
        // The bank picker sheet opens by itself when the form starts; the test only waits for it.
        Dialog banks = shownDialog(form, BankListBottomSheet.class).getDialog();
        RecyclerView bankRows = banks.findViewById(R.id.register_mandate_select_bank_rv);
        waitFor(() -> {
            layout(bankRows);
            return bankRows.getChildCount() > 0;
        });
        // The first row must be the account already on record, so the form is filled for that
        // account.
        assertNotNull(findText(bankRows.getChildAt(0), "004512345678"));
        bankRows.getChildAt(0).performClick();
        // Choosing a bank fills acc_no asynchronously; the remaining fields are typed after that
        // update has happened.
        waitFor(() -> ((TextView) form.findViewById(R.id.acc_no)).getText().toString().equals("004512345678"));
        ((EditText) form.findViewById(R.id.account_holder_name_et)).setText("ASHA RAO");
        ((EditText) form.findViewById(R.id.frequency_et)).setText("As presented");
        ((EditText) form.findViewById(R.id.amount_et)).setText("20000");
        ((CheckBox) form.findViewById(R.id.common_mandate_terms_and_condition_cb)).setChecked(true);
        // For this account, submitting leads to a confirmation that asks for the signed form to be
        // uploaded, which is the physical-mandate path.
        form.findViewById(R.id.submit_btn).performClick();
        Dialog confirmation = shownDialog(form, MandateConfirmationDialog.class).getDialog();
        assertNotNull(findText(confirmation.getWindow().getDecorView(), "Upload the signed mandate form"));
        // The back button on the confirmation closes the form with a result instead of opening
        // another screen.
        confirmation.findViewById(R.id.back_btn).performClick();
        waitFor(form::isFinishing);
        Intent result = shadowOf(form).getResultIntent();
        // 101 is the result code the list receives from the registration form; the same code is
        // relayed to the list below.
        assertEquals(101, shadowOf(form).getResultCode());
        // Delivers the form's result to the list by hand, doing what the platform does when a
        // started-for-result activity finishes.
        shadowOf(list).receiveResult(started, 101, result);
        // The new mandate's id comes back under mandate_id; callers use it to find its row.
        return result.getStringExtra("mandate_id");
    }

    @Test
    public void registeredMandateShowsInTheList() {
        login();
        TransactionActivity list = openList();
        // register hands its result to this same list instance, so the row lookup below runs
        // against the updated list.
        String mandateId = register(list);
        MandateListingItemBinding row = row(list, mandateId);
        // The row must show the account number chosen in register, which ties the listed mandate
        // to that account.
        assertNotNull(findText(row.getRoot(), "004512345678"));
    }

    /**
     * Registers an internet-banking mandate from the list on Asha's account at Meadow Bank (a bank that takes them, added to her
     * accounts); the app opens the bank's page in its web view. Returns the registration screen.
     */
    private CommonActivity registerByInternetBanking(TransactionActivity list) {
        // Adds a second account to the backend before the form opens, so the bank sheet lists two
        // accounts. default N keeps it from being the default account.
        backend.state().rows("bank").add(new HashMap<>(Map.of("id", "B9", "pan", "ABCPR1234K", "bank", "Meadow Bank", "account", "110099887766",
                "type", "SB", "branch", "Andheri East", "city", "Mumbai", "ifsc", "MDWB0004567", "micr", "400456002", "default", "N")));
        row(list, "OTM1001");
        list.findViewById(R.id.register_new_mandate_tv).performClick();
        CommonActivity form = launch(CommonActivity.class, waitForStarted());
        RecyclerView bankRows = shownDialog(form, BankListBottomSheet.class).getDialog().findViewById(R.id.register_mandate_select_bank_rv);
        waitFor(() -> {
            layout(bankRows);
            // Exactly two rows are expected: the account on record plus the one just added.
            return bankRows.getChildCount() == 2;
        });
        // Row order is not relied on; the row holding the added account number is the one clicked.
        for (int i = 0; i < 2; i++) if (findText(bankRows.getChildAt(i), "110099887766") != null) bankRows.getChildAt(i).performClick();
        waitFor(() -> ((TextView) form.findViewById(R.id.acc_no)).getText().toString().equals("110099887766"));
        ((EditText) form.findViewById(R.id.account_holder_name_et)).setText("ASHA RAO");
        ((EditText) form.findViewById(R.id.frequency_et)).setText("As presented");
        ((EditText) form.findViewById(R.id.amount_et)).setText("50000");
        ((CheckBox) form.findViewById(R.id.common_mandate_terms_and_condition_cb)).setChecked(true);
        // For this account, submitting opens the web dialog with the bank's page instead of the
        // signed-form confirmation seen in register.
        form.findViewById(R.id.submit_btn).performClick();
        // Returning only once the web dialog shows lets callers act on the bank's page
        // immediately.
        shownDialog(form, MandateWebDialogFragment.class);
        return form;
    }

    /**
     * On the bank's page the web view shows (fetched from the stand-in as the web view would), presses a button (its form posted)
     * and hands the answer page's report to the app's bridge as the page's script does.
     */
    private static void pressOnBanksPage(CommonActivity form, String decision) throws Exception {
        // The shadow web view only records the URL it was asked to load, so the page is read
        // directly from that address.
        WebView web = shownDialog(form, MandateWebDialogFragment.class).getDialog().findViewById(R.id.webview);
        String address = shadowOf(web).getLastLoadedUrl();
        // The page is read without form data; the answer page below is read with the decision as
        // form data.
        String page = fetch(address, null);
        // The page must show the amount typed on the form (50000) and a button whose value is the
        // requested decision, such as value='accept'. The page text is the failure message, so a
        // mismatch prints it.
        assertTrue(page, page.contains("debits of up to Rs. 50000") && page.contains("value='" + decision + "'"));
        // The form's action attribute, in single quotes, gives where the button posts. It may be
        // relative, so it is resolved against the page's address.
        Matcher action = Pattern.compile("action='([^']*)'").matcher(page);
        assertTrue(action.find());
        // The answer page reports through a script call of the form MyHandler.setResult("...");
        // group 1 captures the quoted argument, which is then passed to the bridge the app
        // registered.
        Matcher report = Pattern.compile("MyHandler\\.setResult\\(\"([^\"]*)\"\\)")
                .matcher(fetch(URI.create(address).resolve(action.group(1)).toString(), "decision=" + decision));
        // With no match there is no report to pass on, so the test fails here rather than at the
        // bridge.
        assertTrue(report.find());
        ((MandateResultBridge) shadowOf(web).getJavascriptInterface("MyHandler")).setResult(report.group(1));
    }

    /** Authorised on the bank's page: the confirmation, the mandate registered, its tracker with the bank's steps (no signed form). */
    @Test
    public void internetBankingMandateAuthorisedOnTheBanksPage() throws Exception {
        login();
        TransactionActivity list = openList();
        CommonActivity form = registerByInternetBanking(list);
        // Accepting on the bank's page is what leads to the authorised confirmation checked below.
        pressOnBanksPage(form, "accept");
        Dialog confirmation = shownDialog(form, MandateConfirmationDialog.class).getDialog();
        assertNotNull(findText(confirmation.getWindow().getDecorView(), "is authorised"));
        // Tracking from the confirmation ends the form with a result that makes the list open the
        // tracker.
        confirmation.findViewById(R.id.track_mandate_btn).performClick();
        waitFor(form::isFinishing);
        Intent result = shadowOf(form).getResultIntent();
        // The backend row is looked up by the urn the form returned, so the checks cover what was
        // stored, not just what the screen says.
        Map<String, String> mandate = backend.state().find("mandate", "urn", result.getStringExtra("mandate_id"));
        // The three fields are joined into one string so that a failure shows all of them: status
        // Y, type IEN and bank id B9 of the added account.
        assertEquals("Y IEN B9", mandate.get("status") + " " + mandate.get("type") + " " + mandate.get("bank"));
        // The form's own intent serves as the request, because the form was launched from the
        // intent the list started.
        shadowOf(list).receiveResult(form.getIntent(), 101, result);
        Intent started = waitForStarted();
        // The list answers the tracking result by starting CommonActivity with the tracker
        // fragment.
        assertEquals("register_mandate_tracker_fragment", started.getStringExtra("fragment_name"));
        CommonActivity screen = launch(CommonActivity.class, started);
        // The fragment is found by a tag equal to its fragment_name extra.
        MandateTrackerBaseBinding tracker = DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag("register_mandate_tracker_fragment").getView());
        // The first step showing the UMRN from the backend row marks that the tracker has loaded.
        waitFor(() -> tracker.firstTracker.labelOne.getText().toString().contains("UMRN " + mandate.get("umrn")));
        // The third step names the bank used for internet banking; no step asks for a signed form.
        assertEquals("Sent to Meadow Bank for your authorisation.", tracker.thirdTracker.labelOne.getText().toString());
    }

    /** Left on the bank's page: the mandate stays pending, and its tracker waits for the bank's authorisation, not a signed form. */
    @Test
    public void internetBankingMandateLeftOnTheBanksPageAwaitsAuthorisation() {
        login();
        TransactionActivity list = openList();
        CommonActivity form = registerByInternetBanking(list);
        // Leaving the web dialog by its back button asks for confirmation before the registration
        // is dropped.
        shownDialog(form, MandateWebDialogFragment.class).getDialog().findViewById(R.id.back_button).performClick();
        // button1 is the positive button of a platform alert dialog, here confirming the exit.
        waitForDialogText("exit the eMandate registration").getRootView().findViewById(android.R.id.button1).performClick();
        waitFor(form::isFinishing);
        // The form's result is relayed even though nothing was authorised, just as the list would
        // receive it on a device.
        shadowOf(list).receiveResult(form.getIntent(), 101, shadowOf(form).getResultIntent());
        // The mandate is found through the added account's bank id B9 rather than through the
        // result intent.
        String mandateId = backend.state().find("mandate", "bank", "B9").get("urn");
        // deleteIcon opens the tracker; openFromRow's check on fragment_name confirms that screen.
        MandateTrackerBaseBinding tracker = openFromRow(row(list, mandateId).deleteIcon, "register_mandate_tracker_fragment");
        // For a pending internet-banking mandate, the second step waits for authorisation on the
        // bank's page.
        waitFor(() -> tracker.secondTracker.labelOne.getText().toString().equals("Awaiting your authorisation on Meadow Bank's internet banking page."));
    }

    /** Refused on the bank's page: the app shows the bank's word and ends the registration; the mandate is rejected. */
    @Test
    public void internetBankingMandateRefusedOnTheBanksPage() throws Exception {
        login();
        CommonActivity form = registerByInternetBanking(openList());
        // refuse presses the other button on the bank's page.
        pressOnBanksPage(form, "refuse");
        // The bank's message appears in an alert, and its positive button ends the registration.
        waitForDialogText("You refused mandate").getRootView().findViewById(android.R.id.button1).performClick();
        waitFor(form::isFinishing);
        // For a refusal the form returns status X in its result, while the backend stores the
        // mandate with status N.
        assertEquals("X", shadowOf(form).getResultIntent().getStringExtra("status"));
        assertEquals("N", backend.state().find("mandate", "bank", "B9").get("status"));
    }

    /** Opens the screen a list row's icon starts, in CommonActivity, and returns its fragment's binding. */
    private static <T extends ViewDataBinding> T openFromRow(View icon, String fragmentName) {
        // Each icon starts CommonActivity with a fragment_name extra; the assertion fails early if
        // a different screen was started.
        icon.performClick();
        Intent started = waitForStarted();
        assertEquals(fragmentName, started.getStringExtra("fragment_name"));
        CommonActivity screen = launch(CommonActivity.class, started);
        // The generic return lets callers assign the result to the binding type they expect. A
        // wrong type fails with a ClassCastException at the caller's assignment.
        return DataBindingUtil.getBinding(screen.getSupportFragmentManager().findFragmentByTag(fragmentName).getView());
    }

    @Test
    public void mandateDetailsAndTrackerShowIt() {
        login();
        MandateListingItemBinding row = row(openList(), "OTM1001");
        // arrowIcon opens the mandate's details screen.
        row.arrowIcon.performClick();
        CommonActivity details = launch(CommonActivity.class, waitForStarted());
        RecyclerView rows = details.findViewById(R.id.register_mandate_details_rv);
        waitFor(() -> {
            layout(rows);
            // The details list fills after loading; the bank's IFSC appearing marks that its rows
            // are bound.
            return findText(rows, "HRBR0000123") != null;
        });
        assertNotNull(findText(rows, "ASHA RAO"));
        // The same row binding is reused, because the list activity stays alive while the details
        // screen is open.
        MandateTrackerBaseBinding tracker = openFromRow(row.deleteIcon, "register_mandate_tracker_fragment");
        waitFor(() -> tracker.firstTracker.labelOne.getText().toString().contains("UMRN HRBR7000000001"));
        // For a registered mandate, the second step names the bank that registered it.
        assertEquals("Registered by Harbor Bank.", tracker.secondTracker.labelOne.getText().toString());
    }

    /** The list recreated (the phone turned): a row's arrow opens the details from the new list, not from the destroyed one. */
    @Test
    public void mandateDetailsOpenFromTheListAfterARotation() {
        login();
        // Built through a controller instead of launch so that the test can recreate the activity
        // the way a rotation does.
        ActivityController<TransactionActivity> list = Robolectric.buildActivity(TransactionActivity.class,
                new Intent().putExtra("menu_name", "whats_new_fragment").putExtra("whats_menu_name", "OTEM")).setup();
        // Waits for the first instance's rows before recreating.
        row(list.get(), "OTM1001");
        // recreate destroys the activity and makes a new instance; list.get() afterwards returns
        // the new one.
        list.recreate();
        // The row is looked up again on the new instance, so the click goes through the new
        // activity's handlers.
        row(list.get(), "OTM1001").arrowIcon.performClick();
        assertEquals("register_mandate_list_details_fragment", waitForStarted().getStringExtra("fragment_name"));
        // The pending enter animation is read from the new instance, which shows that the details
        // were started from the recreated activity.
        assertEquals(R.anim.right_to_left_in, shadowOf(list.get()).getPendingTransitionEnterAnimationResourceId());
        list.pause().stop().destroy();
    }

    @Test
    public void uploadedFormMovesTheTracker() throws Exception {
        login();
        TransactionActivity list = openList();
        String mandateId = register(list);
        MandateListingItemBinding row = row(list, mandateId);
        // editIcon opens the document upload screen for the new mandate.
        row.editIcon.performClick();
        Intent started = waitForStarted();
        CommonActivity upload = launch(CommonActivity.class, started);
        MandateSummaryBaseBinding form = DataBindingUtil.getBinding(upload.getSupportFragmentManager().findFragmentByTag("register_mandate_doc_upload_fragment").getView());
        // The test waits for the details card to show before using the upload area.
        waitFor(() -> form.detailsCard.getVisibility() == View.VISIBLE);
        // Granting storage and camera up front lets the gallery choice go straight to the picker
        // with no permission request; the next test covers the other case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.sumUpLayout.performClick();
        // The upload area opens a dialog whose com_man_sum_up_btn button chooses a file.
        waitForDialogText(upload.getString(R.string.common_upload_file)).getRootView().findViewById(R.id.com_man_sum_up_btn).performClick();
        // the gallery answers with the picked image's content address
        Intent picker = waitForStarted();
        // ACTION_GET_CONTENT is the system content picker, which confirms that the gallery was
        // chosen and not the camera.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The image is written under the app's external files directory; the provider authority
        // used below has to cover this location to give it a content URI.
        File image = new File(upload.getExternalFilesDir(null), "signed-mandate.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 by 30 ARGB bitmap compressed to JPEG at quality 90 gives a real image file for
            // the upload to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is delivered by hand as a content URI, in the form a gallery
        // returns.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(upload, "com.caldano.provider", image)));
        waitForDialogText("is uploaded").getRootView().findViewById(android.R.id.button1).performClick();
        waitFor(upload::isFinishing);
        // The upload screen ends with result code 101, the same code the registration form
        // returns.
        assertEquals(101, shadowOf(upload).getResultCode());
        MandateTrackerBaseBinding tracker = openFromRow(row.deleteIcon, "register_mandate_tracker_fragment");
        // After the upload, the second step says the form was sent to the bank for registration.
        waitFor(() -> tracker.secondTracker.labelOne.getText().toString().equals("Sent to Harbor Bank for registration."));
    }

    /** Gallery chosen before the app may read storage: once the user grants the permissions, the gallery opens (not the camera). */
    @Test
    public void galleryChosenBeforeThePermissionsOpensOnceGranted() {
        login();
        TransactionActivity list = openList();
        // Registers a new mandate and finds its row in one step.
        MandateListingItemBinding row = row(list, register(list));
        row.editIcon.performClick();
        CommonActivity upload = launch(CommonActivity.class, waitForStarted());
        MandateSummaryBaseBinding form = DataBindingUtil.getBinding(upload.getSupportFragmentManager().findFragmentByTag("register_mandate_doc_upload_fragment").getView());
        waitFor(() -> form.detailsCard.getVisibility() == View.VISIBLE);
        form.sumUpLayout.performClick();
        // Permissions are not granted this time, so choosing the gallery first requests them.
        waitForDialogText(upload.getString(R.string.common_upload_file)).getRootView().findViewById(R.id.com_man_sum_up_btn).performClick();
        // Robolectric records the last request with its code and permissions, which are replayed
        // below.
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The result is delivered by hand. A new int array is all zeros, and 0 is
        // PERMISSION_GRANTED, so every permission reads as granted.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The picker starting after the grant shows that the choice made before the request was
        // kept.
        assertEquals(Intent.ACTION_GET_CONTENT, waitForStarted().getAction());
    }

    /** A mandate form filled in after leaving the add-bank sheet without a bank: submitting it asks for a bank. */
    @Test
    public void mandateWithoutABankAsksForOne() {
        CommonActivity form = newMandateForANewBank();
        // A back key on the add-bank sheet asks whether to exit. Confirming below leaves the form
        // open with no bank chosen.
        shownDialog(form, MandateBankDialog.class).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForDialogText("exit eMandate registration").getRootView().findViewById(android.R.id.button1).performClick();
        // The test waits for initiate_bank_tv to show on the form once the sheet has closed.
        waitFor(() -> form.findViewById(R.id.initiate_bank_tv).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.account_holder_name_et)).setText("ASHA RAO");
        ((EditText) form.findViewById(R.id.frequency_et)).setText("As presented");
        form.findViewById(R.id.reg_mandate_from_date_picker).performClick();
        // Picking a start date first shows a notice about registration time; its positive button
        // opens the date screen.
        waitForDialogText("Registration takes up to 10 working days").getRootView().findViewById(android.R.id.button1).performClick();
        Intent dates = waitForStarted();
        // Replays the date screen's answer with the selected_date_action code and the same date
        // the screen was opened with.
        shadowOf(form).receiveResult(dates, Activity.RESULT_OK, new Intent().putExtra("selected_date_action", "111")
                .putExtra("selected_date", dates.getStringExtra("selected_date")));
        ((CheckBox) form.findViewById(R.id.until_cancelled)).setChecked(true);
        ((EditText) form.findViewById(R.id.amount_et)).setText("20000");
        ((CheckBox) form.findViewById(R.id.common_mandate_terms_and_condition_cb)).setChecked(true);
        // Every other field is filled, so the bank is the only thing missing on submit.
        form.findViewById(R.id.submit_btn).performClick();
        assertNotNull(waitForDialogText("Select a bank"));
    }

    /** After logging in, the new mandate's form with the sheet to add a new bank opened on it. */
    private CommonActivity newMandateForANewBank() {
        login();
        TransactionActivity list = openList();
        // Waits for the list to load before asking for a new mandate.
        row(list, "OTM1001");
        list.findViewById(R.id.register_new_mandate_tv).performClick();
        CommonActivity form = launch(CommonActivity.class, waitForStarted());
        // new_mandate_tv opens the add-bank sheet instead of choosing a listed account.
        shownDialog(form, BankListBottomSheet.class).getDialog().findViewById(R.id.new_mandate_tv).performClick();
        return form;
    }

    @Test
    public void wrongIfscOfANewBankIsRefused() {
        CommonActivity form = newMandateForANewBank();
        DialogFragment sheet = shownDialog(form, MandateBankDialog.class);
        View bank = sheet.getView();
        SpinnerFilter banks = bank.findViewById(R.id.bank_name_sp);
        // The bank names arrive from the backend; the spinner has no adapter until then.
        waitFor(() -> banks.getAdapter() != null);
        banks.performClick();
        // SpinnerFilter keeps its searchable list in a static dialog field, which is read here
        // directly.
        assertTrue(SpinnerFilter.dialog.isShowing());
        ListView choices = SpinnerFilter.dialog.findViewById(R.id.alertSearchListView);
        // A layout pass binds the list's rows so that findRow can search them.
        layout(choices);
        findRow(choices, "Harbor Bank").performClick();
        Spinner types = bank.findViewById(R.id.acc_type_sp);
        // A count above 1 makes sure position 1 exists for the selection below.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        layout(bank);
        // The layouts before and after setSelection let the spinner report the choice the way it
        // does on a device.
        types.setSelection(1);
        layout(bank);
        ((EditText) bank.findViewById(R.id.bank_acc_no_et)).setText("004500001111");
        ((EditText) bank.findViewById(R.id.conirm_bank_acc_no_et)).setText("004500001111");
        ((EditText) bank.findViewById(R.id.ifsc_code_et)).setText("HRBR0000999");
        ((EditText) bank.findViewById(R.id.branch_name_et)).setText("MG Road");
        ((EditText) bank.findViewById(R.id.account_holder_name_et)).setText("ASHA RAO");
        // done_tv submits the sheet's entries.
        bank.findViewById(R.id.done_tv).performClick();
        // The error sits on the TextInputLayout two parents above the EditText, because the
        // material layout wraps the field in an inner frame.
        TextInputLayout ifsc = (TextInputLayout) bank.findViewById(R.id.ifsc_code_et).getParent().getParent();
        // The IFSC check answers asynchronously, so the test waits for the error to appear.
        waitFor(() -> ifsc.getError() != null);
        assertEquals("The IFSC code HRBR0000999 is not valid.", ifsc.getError().toString());
        // The sheet stays open with the error so the code can be corrected.
        assertTrue(sheet.getDialog().isShowing());
    }

    /** With no bank list (none takes mandates), clearing the account number on the add-bank sheet asks for it. */
    @Test
    public void clearedAccountNumberWithNoBankChosenIsAskedFor() {
        // Emptying mandate_bank leaves the sheet's bank list empty, so no bank gets chosen.
        backend.state().rows("mandate_bank").clear();
        CommonActivity form = newMandateForANewBank();
        waitForDialogText("unable to process your request");  // the bank list did not load: no bank is chosen
        DialogFragment sheet = shownDialog(form, MandateBankDialog.class);
        ViewDataBinding binding = DataBindingUtil.getBinding(sheet.getView());
        binding.executePendingBindings();  // the form's watchers are in place
        EditText number = sheet.getView().findViewById(R.id.bank_acc_no_et);
        number.setText("0045");
        // Typing a number and then clearing it leaves the field empty after an edit, which is the
        // case this test covers.
        number.setText("");
        // Running bindings again lets changes the watchers made through the binding reach the
        // views before the error is read.
        binding.executePendingBindings();
        TextInputLayout layout = (TextInputLayout) number.getParent().getParent();
        // String.valueOf also copes with a null error by turning it into the text null, so the
        // assertion fails with a readable message.
        assertEquals(form.getString(R.string.enter_bank_acc_no), String.valueOf(layout.getError()));
        assertTrue(sheet.getDialog().isShowing());
    }

    /** The list row whose text holds the given text. */
    private static View findRow(ListView list, String text) {
        // Searches only the rows laid out as children. It throws AssertionError when none match,
        // so the test fails at the lookup.
        for (int i = 0; i < list.getChildCount(); i++) if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    public void defaultBankOfAFolioIsChanged() {
        // a second account of Asha's whose mandate the bank has registered
        backend.state().rows("bank").add(new HashMap<>(Map.of("id", "B9", "pan", "ABCPR1234K", "bank", "Meadow Bank", "account", "110099887766",
                "type", "SB", "branch", "Andheri East", "city", "Mumbai", "ifsc", "MDWB0004567", "micr", "400456002", "default", "N")));
        // Adds a registered (status Y) internet-banking mandate, OTM1009, on the second account,
        // so that account can be made the default.
        backend.state().rows("mandate").add(new HashMap<>(Map.of("urn", "OTM1009", "pan", "ABCPR1234K", "bank", "B9", "amount", "30000",
                "from", "01-Jan-2025", "to", "31-Dec-2099", "status", "Y", "type", "IEN", "umrn", "MDWB7000000009", "frequency", "AS PRESENTED")));
        // Here login's intent launches the main screen, whose navigation drawer leads to the
        // default-bank screen.
        MainActivity main = launch(MainActivity.class, login());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_mandate, 0);
        // Navigation replaces the content frame asynchronously.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_frame_container) instanceof DefaultBankMandateFragment);
        DefaultBankMandateFragment screen = (DefaultBankMandateFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_frame_container);
        choose(main, R.id.amc_sp, "Northwind Mutual Fund");
        // The fund house is picked first, then the folio, whose bank cards fill the list below.
        choose(main, R.id.folio_sp, "10123456");
        RecyclerView banks = main.findViewById(R.id.recycler_view);
        waitFor(() -> {
            layout(banks);
            // Two cards are expected: the account on record and the added one.
            return banks.getAdapter() != null && banks.getAdapter().getItemCount() == 2;
        });
        // the user drags the Meadow Bank card onto the first place
        RecyclerViewDragDropManager drag = ReflectionHelpers.getField(screen, "swipeManager");
        // Calling the listener with from 1, to 0 and result true acts as a finished drag of the
        // second card onto the first place, without simulating touches.
        drag.getOnItemDragEventListener().onItemDragFinished(1, 0, true);
        // The app asks to confirm the new default; button1 accepts.
        waitForDialogText("Meadow Bank as Default Bank Mandate").getRootView().findViewById(android.R.id.button1).performClick();
        // The mobile spinner appears after the confirmation; the test waits for it to select
        // position 1.
        waitFor(() -> main.findViewById(R.id.mobile_sp) != null && ((Spinner) main.findViewById(R.id.mobile_sp)).getSelectedItemPosition() == 1);
        assertNotNull(findText(main.findViewById(R.id.mobile_sp), "3210"));
        ((CheckBox) main.findViewById(R.id.checkBox)).setChecked(true);
        // Submitting starts OTPDialogActivity, which is launched by hand like the other screens.
        main.findViewById(R.id.systematic_submit_btn).performClick();
        Intent otp = waitForStarted();
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        waitFor(otpScreen::isFinishing);
        // The OTP screen's result code and intent are relayed to the main screen, which then
        // reports the change.
        shadowOf(main).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
        assertNotNull(waitForDialogText("110099887766 is now the default bank mandate of folio 10123456"));
    }

    /** Picks the spinner entry holding the text once the spinner lists it; reported once, after layout, as on a device. */
    private static void choose(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        // The index is held in an array so the lambda can write it; -1 means no match yet.
        int[] at = {-1};
        waitFor(() -> {
            // The adapter can be null until the list arrives; the loop then stops at once.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (findText(spinner.getAdapter().getView(i, null, spinner), text) != null) at[0] = i;
            // Only positions above 0 end the wait, so a match on entry 0 keeps waiting. For
            // example, text found at position 2 ends it with at[0] = 2.
            return at[0] > 0;
        });
        layout(screen.getWindow().getDecorView());
        // animate is false; with layouts before and after, the selection is reported once, with
        // the new position.
        spinner.setSelection(at[0], false);
        layout(screen.getWindow().getDecorView());
    }

    /** A link on the bank's page to another site opens in the web view without the app's bridge; back on the bank's page the mandate is authorised. */
    @Test
    public void anotherSiteLinkedFromTheBanksPageGetsNoBridge() throws Exception {
        login();
        CommonActivity form = registerByInternetBanking(openList());
        WebView web = shownDialog(form, MandateWebDialogFragment.class).getDialog().findViewById(R.id.webview);
        String banksPage = shadowOf(web).getLastLoadedUrl();
        // Asks the app's WebViewClient about a link to another site; the next check shows that it
        // loads in the same web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/help");
        assertEquals("https://www.example.org/help", shadowOf(web).getLastLoadedUrl());
        // No MyHandler bridge is attached while the other site is shown.
        assertNull(shadowOf(web).getJavascriptInterface("MyHandler"));
        // Returning to the bank's address through the same client makes the bridge available again
        // for pressOnBanksPage.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, banksPage);
        pressOnBanksPage(form, "accept");
        assertNotNull(findText(shownDialog(form, MandateConfirmationDialog.class).getDialog().getWindow().getDecorView(), "is authorised"));
    }

    /** The bank's page in the mandate web view screen stays shown once it has loaded; only the progress bar over it goes. */
    @Test
    public void banksPageInTheMandateWebViewStaysShownOnceLoaded() {
        login();
        // The bank's page is the EMANDATE_URL setting with the seeded mandate's urn as its query.
        String banksPage = backend.state().setting("EMANDATE_URL") + "?urn=OTM1001";
        // Opens the web view fragment directly, with the address in the REDIRECTURL extra.
        CommonActivity screen = launch(CommonActivity.class, new Intent().putExtra("fragment_name", "register_mandate_web_view_fragment")
                .putExtra("REDIRECTURL", banksPage));
        WebView web = screen.findViewById(R.id.webview);
        // The fragment loads the address itself; waiting for that makes the finish callback below
        // follow a real load request.
        waitFor(() -> banksPage.equals(shadowOf(web).getLastLoadedUrl()));
        // The shadow does not report page loads, so onPageFinished is called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, banksPage);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
    }

    /** Asha, with no mobile on record, asks for a new mandate from the list; the form's intent is then started. */
    private void newMandateWithNoMobileOnRecord() {
        login();
        TransactionActivity list = openList();
        row(list, "OTM1001");
        // The mobiles are cleared after the list has loaded but before the form starts, so the
        // form's mobile list comes back empty.
        backend.state().investor("asha.rao@example.com").put("mobiles", "");
        // Only starts the form's intent; callers launch it in their own way, plainly or through a
        // controller.
        list.findViewById(R.id.register_new_mandate_tv).performClick();
    }

    /** No mobile of the investor on record: the new mandate form tells so (the mobile list's failure reaches the screen). */
    @Test
    public void mandateFormSaysNoMobileIsRegistered() {
        newMandateWithNoMobileOnRecord();
        // Launched plainly; the failure alert has to show on this instance.
        launch(CommonActivity.class, waitForStarted());
        assertNotNull(waitForDialogText("No mobile number is registered with your account."));
    }

    /** The form recreated (the phone turned) while its mobile list loads: the list's failure shows on the new form, not on the destroyed one. */
    @Test
    public void mobileListFailureDuringARotationShowsOnTheNewForm() {
        newMandateWithNoMobileOnRecord();
        // Only create and start run, so the form's loading stays queued on the main looper and is
        // stepped by hand below.
        ActivityController<CommonActivity> form = Robolectric.buildActivity(CommonActivity.class, waitForStarted()).create().start();
        // min_amount_tv is filled from the PAN's answer, so its text marks the point at which the
        // mobile list has been requested.
        TextView limit = form.get().findViewById(R.id.min_amount_tv);
        // one task at a time, up to the PAN's answer: it writes the limit and asks for the mobile list
        for (long end = System.currentTimeMillis() + 20000; limit.length() == 0 && System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).runOneTask();
        // Dialogs already shown are counted, so only those shown after the recreation are
        // examined.
        int before = ShadowDialog.getShownDialogs().size();
        // Recreating while the mobile list request is still pending lets its answer arrive after
        // the new activity exists.
        form.recreate();
        List<Dialog> failures = new ArrayList<>();
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            failures.clear();
            // Only dialogs shown since the count are searched for the failure text; the list is
            // rebuilt on each check.
            for (Dialog d : shown.subList(before, shown.size())) if (findText(d.getWindow().getDecorView(), "No mobile number") != null) failures.add(d);
            return failures.size() == 2;  // the kept model's answer, then the new one's
        });
        // Each failure dialog's context wraps the new activity; assertSame shows that none was
        // shown on the destroyed instance.
        for (Dialog d : failures) assertSame(form.get(), ((ContextWrapper) d.getContext()).getBaseContext());
        form.pause().stop().destroy();
    }
}
