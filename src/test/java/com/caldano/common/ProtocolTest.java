/*
 * Checks the request path end to end: a configuration request is built from fields joined by
 * "#$#", turned into a URL, posted, and its reply parsed as a JSON array of rows. A post with no
 * form part and a post to a stopped backend both yield the plain string "Error". A reply with the
 * session-expired status makes the splash screen show a dialog, and confirming that dialog
 * finishes the splash and starts login with a login action.
 */
package com.caldano.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;

import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.LoginActivity;
import com.caldano.SplashScreenActivity;
import com.caldano.tasks.BankDetailTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The protocol every job rests on: AppUtils builds the request, HttpPostClient posts it and decrypts the answer. */
public class ProtocolTest extends AppTestBase {

    /** The splash's configuration request, built as the splash builds it. */
    private static String configurationRequest() {
        // Fields keep a fixed order separated by "#$#"; blankInputs(4) fills the slots between the
        // fourth field and the client id, which comes last.
        String args = "MESSAGE" + "#$#" + "%20" + "#$#" + "M" + "#$#" + "MA" + "#$#"
                + AppUtils.blankInputs(4) + "#$#" + CamsApplication.getClientId();
        return AppUtils.buildServerVersionUrl("/AdminDetails", args);
    }

    @Test
    public void builtRequestIsAnsweredWithDecryptedRows() throws Exception {
        String reply = HttpPostClient.postForJson(configurationRequest());
        JSONArray rows = new JSONArray(reply);
        // The reply must decode to exactly one row, whose VALUE is "1" and whose LOGIN_FOOTER is
        // not empty.
        assertEquals(1, rows.length());
        JSONObject row = rows.getJSONObject(0);
        assertEquals("1", row.getString("VALUE"));
        assertFalse(row.getString("LOGIN_FOOTER").isEmpty());
    }

    @Test
    public void failedPostGivesError() {
        // no form part: nothing to post
        assertEquals("Error", HttpPostClient.postForJson(CamsApplication.getServerUrl() + "/AdminDetails"));
        // Once the backend stops, even a well-formed request returns the same "Error" string, so
        // callers cannot tell the two failures apart by the reply.
        backend.stop();
        assertEquals("Error", HttpPostClient.postForJson(configurationRequest()));
    }

    @Test
    public void sessionExpiredReplyLeadsBackToLogin() {
        // no one logged in: the bank details call is answered with status 8
        SplashScreenActivity screen = launch(SplashScreenActivity.class, new Intent());
        String input = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + CamsApplication.getDeviceId()
                + "#$#" + "1234567" + "#$#" + AppUtils.blankInputs(4) + "#$#" + "%20";
        new BankDetailTask(screen).executeTask(AppUtils.buildVersionUrl("/BankDetails", input));
        waitForDialogText("Your session has expired");
        // Only confirming the expiry dialog finishes the splash and starts login, so the test
        // waits for both before reading the started intent.
        AppUtils.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        Intent started = waitForStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("login_action", started.getStringExtra("user_action"));
    }
}
