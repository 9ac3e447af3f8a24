/*
 * Android dialogs for a folio's scheme valuation, plus a static routine that copies a content uri
 * into app storage. showValuationDialog fills folio fields from a Bundle, then either loads a
 * scheme list from the Bundle into a spinner or asks the server for one. Picking any scheme other
 * than the first entry requests its valuation. Each request runs in a ServerRequestTask, an inner
 * AsyncTask that posts the URL in the background and, back on the main thread, parses the JSON
 * reply into the outer instance's spinner, schemeCodes list and valuation views.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.PlainSpinnerAdapter;
import com.caldano.callbacks2.OnDialogActionListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValuationDialog {

    /**
     * The open valuation dialog, kept so that a new call can dismiss one still showing and the
     * Close button can dismiss it.
     */
    private AlertDialog valuationDialog;
    private Spinner schemeNameSpinner;

    /**
     * Scheme codes parallel to the spinner's entries, so spinner position i selects
     * schemeCodes.get(i). The list is replaced from the Bundle or by a scheme_detail response, and
     * index 0 holds the placeholder row.
     */
    private ArrayList<String> schemeCodes = new ArrayList<>();

    /**
     * Views inside valuationLayout; parseValuationResponse fills them when a valuation row
     * arrives.
     */
    private TextView currentUnitBalanceView;
    private TextView clearUnitBalanceView;
    private TextView currentUnitsValuationView;
    private TextView clearUnitsValuationView;
    private TextView holdingNatureView;

    /**
     * Hidden when the placeholder row is chosen and shown when a valuation row with Value "1"
     * arrives.
     */
    private LinearLayout valuationLayout;

    /**
     * Request context captured by showValuationDialog and reused by the spinner listener for every
     * valuation request made afterwards.
     */
    private String folioNumber;
    private String amcCode;
    private String transactionType;
    /**
     * Set only for transaction types P, S, R and IR; for other types it keeps whatever an earlier
     * call on this instance stored, or null.
     */
    private String otherRta;


    /**
     * Copies the content behind uri into the app's files directory under its display name and
     * returns that path. A file of the same name is overwritten. Throws when the uri cannot be read
     * or the copy fails.
     */
    public static String getFilePathFromUri(final Uri uri, final Context context) {

        String name = "";
        long sizeInBytes = 0;
        ContentResolver contentResolver = null;
        Cursor cursor = null;
        InputStream contentInputStream = null;
        FileOutputStream outputStream = null;
        File receiveFile = null;
        contentResolver = context.getContentResolver();
        // Only the first row is read, for the display name and size, and the cursor is closed
        // before the copy begins.
        cursor = contentResolver.query(uri, null, null, null, null);
        final int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
        final int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
        cursor.moveToFirst();
        // Keep only the last path segment so the copy stays inside the files directory
        name = new File(cursor.getString(nameIndex)).getName();
        sizeInBytes = cursor.getLong(sizeIndex);
        cursor.close();
        final String filesize = Long.toString(sizeInBytes);
        receiveFile = new File(context.getFilesDir(), name);
        try {
            // A second stream is opened on the same uri to read the bytes themselves.
            contentInputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(receiveFile);
            int read = 0;
            int maxBufferSize = 1024 * 1024;
            // available() only sizes the buffer, capped at 1 MiB. The loop below still reads until
            // -1, so a small estimate just means more iterations.
            int bytesAvailable = contentInputStream.available();

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            // A zero-length buffer would never reach end of stream
            if (bufferSize <= 0) {
                bufferSize = 1024;
            }

            final byte[] buffers = new byte[bufferSize];
            while ((read = contentInputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            // Closing inside the try lets a close failure reach the catch; the later close in
            // finally has no effect, per the Closeable contract.
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and rethrown unchecked, so callers get a RuntimeException
            // instead of a path, and a partly written file can be left in the files directory.
            throw new RuntimeException(e);
        } finally {
            closeQuietly(contentInputStream);
            closeQuietly(outputStream);
        }

        return receiveFile.getPath();


    }

    /**
     * Closes a stream if there is one, logging instead of throwing, so that a call in finally
     * cannot replace an exception already on its way out.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a title-less, cancelable dialog with two choices wired to the listener: the sum-up
     * button calls onCancel and the capture button calls onConfirm, and each then dismisses the
     * dialog. The close icon, like cancelling with back, dismisses without notifying the listener.
     */
    public void showMandateUploadDialog(Activity activity, OnDialogActionListener listener) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.common_mandate_upload_dialog);
        // A transparent window background lets the layout draw its own shape; requireNonNull fails
        // at once if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout sumUpButton = dialog.findViewById(R.id.com_man_sum_up_btn);
        LinearLayout sumUpCaptureButton = dialog.findViewById(R.id.com_man_sum_up_capture_btn);
        ImageView closeButton = dialog.findViewById(R.id.close_button);

        sumUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        sumUpCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds and shows the valuation dialog for one folio from the Bundle. It reads
     * folio_avl_detail_list (folio number, investor name and tax status at indices 0-2), amc code,
     * scheme_detail_list, scheme_code_list, position and transaction_type, plus OTHER_RTA for P,
     * S, R and IR. A missing folio list, or one with fewer than three entries, makes this method
     * throw.
     */
    @SuppressLint("InflateParams")
    public void showValuationDialog(Context context, Bundle bundle) {

        // One valuation dialog per instance: an earlier one still showing is closed before the new
        // one is built.
        if (valuationDialog != null && valuationDialog.isShowing())
            valuationDialog.dismiss();

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog supplies the container when setView
        // is called below.
        View promptsView = li.inflate(R.layout.fragment_valuation_dialog, null);

        TextView folioNumberView = promptsView.findViewById(R.id.folio_number);
        TextView investorNameView = promptsView.findViewById(R.id.investor_name);
        TextView taxStatusView = promptsView.findViewById(R.id.tax_status);


        schemeNameSpinner = promptsView.findViewById(R.id.scheme_name_spinner);

        valuationLayout = promptsView.findViewById(R.id.valuation_layout);
        currentUnitBalanceView = promptsView.findViewById(R.id.current_unit_balance);
        clearUnitBalanceView = promptsView.findViewById(R.id.clear_unit_balance);
        currentUnitsValuationView = promptsView.findViewById(R.id.current_units_valuation);
        clearUnitsValuationView = promptsView.findViewById(R.id.clear_units_valuation);
        holdingNatureView = promptsView.findViewById(R.id.holding_nature);

        final ArrayList<String> folioDetail = bundle.getStringArrayList("folio_avl_detail_list");
        amcCode = bundle.getString("amc code");
        ArrayList<String> schemeName = bundle.getStringArrayList("scheme_detail_list");
        schemeCodes = bundle.getStringArrayList("scheme_code_list");
        int schemeNameSelectedItem = bundle.getInt("position");

        folioNumberView.setText(folioDetail.get(0).trim());
        // The folio is shown trimmed but stored as received; the scheme-list request below uses
        // the trimmed form, and valuation requests use this stored form.
        folioNumber = folioDetail.get(0);
        investorNameView.setText(folioDetail.get(1));
        taxStatusView.setText(folioDetail.get(2));
        transactionType = bundle.getString("transaction_type");
        if (TextUtils.equals(transactionType, "P") || TextUtils.equals(transactionType, "S") || TextUtils.equals(transactionType, "R") || TextUtils.equals(transactionType, "IR")) {
            otherRta = bundle.getString("OTHER_RTA");

        }

        // A non-empty scheme list from the Bundle is used as it is. An empty list, or any
        // exception here such as a null list, leads to requesting the list from /GetSchemeCode
        // instead.
        try {
            if (schemeName.size() > 0) {
                schemeNameSpinner.setAdapter(new PlainSpinnerAdapter(context, schemeName));
                schemeNameSpinner.setSelection(schemeNameSelectedItem);
            } else {
                // Fields are joined with "#$#", with "%20" (an encoded space) in the empty slots:
                // user id, password, AMC code, trimmed folio and a blank. The four listed
                // transaction types then add a blank, the type and the other RTA value.
                String schemeDescriptionParam = CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode + "#$#" + folioDetail.get(0).trim() + "#$#%20";
                if (TextUtils.equals(transactionType, "P") || TextUtils.equals(transactionType, "S") || TextUtils.equals(transactionType, "R") || TextUtils.equals(transactionType, "IR")) {
                    schemeDescriptionParam = schemeDescriptionParam + "#$#%20#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(otherRta);
                }

                String url = AppUtils.buildVersionUrl("/GetSchemeCode", schemeDescriptionParam);
                // The reply arrives in onPostExecute, which rebuilds the spinner entries and
                // schemeCodes together.
                ServerRequestTask serverRequestTask
                        = new ServerRequestTask(context, "scheme_detail");
                serverRequestTask.executeRequest(url);
            }
        } catch (Exception ex) {
            // The same request as the empty-list branch, reached when reading the Bundle's list or
            // setting the adapter throws.
            String schemeDescriptionParam = CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode + "#$#" + folioDetail.get(0).trim() + "#$#%20";
            if (TextUtils.equals(transactionType, "P") || TextUtils.equals(transactionType, "S") || TextUtils.equals(transactionType, "R") || TextUtils.equals(transactionType, "IR")) {
                schemeDescriptionParam = schemeDescriptionParam + "#$#%20#$#" + AppUtils.orEncodedBlank(transactionType) + "#$#" + AppUtils.orEncodedBlank(otherRta);
            }

            String url = AppUtils.buildVersionUrl("/GetSchemeCode", schemeDescriptionParam);
            ServerRequestTask serverRequestTask
                    = new ServerRequestTask(context, "scheme_detail");
            serverRequestTask.executeRequest(url);
        }


        schemeNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder row, so choosing it hides the valuation block
                // instead of sending a request.
                if (position != 0) {
                    // schemeCodes.get(position) must line up with the spinner entry; both lists
                    // start with the placeholder row. The field order differs from the scheme-list
                    // request: a literal AVL_DETAILS tag and a blank come first, and the type
                    // follows the scheme code, with the other RTA appended for P, S, R and IR.
                    String requestParam = "AVL_DETAILS#$#%20#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode + "#$#%20" + "#$#" + folioNumber + "#$#" + schemeCodes.get(position).trim() + "#$#" + AppUtils.orEncodedBlank(transactionType);
                    if (TextUtils.equals(transactionType, "P") || TextUtils.equals(transactionType, "S") || TextUtils.equals(transactionType, "R") || TextUtils.equals(transactionType, "IR")) {
                        requestParam = requestParam + "#$#" + AppUtils.orEncodedBlank(otherRta);
                    }
                    String url = AppUtils.buildVersionUrl("/GetAVLDetails", requestParam);
                    ServerRequestTask serverRequestTask
                            = new ServerRequestTask(context, "valuation_detail");

                    serverRequestTask.executeRequest(url);
                } else {
                    valuationLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The dialog is not cancelable, so the Close button is the only way out; it dismisses
        // through the field, which holds this dialog by the time any click can happen.
        valuationDialog = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.valuation))
                .setCancelable(false).setView(promptsView)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        valuationDialog.dismiss();
                    }
                }).show();
    }

    /**
     * One network round trip. onPreExecute shows a blocking progress dialog, doInBackground posts
     * the single URL, and onPostExecute dismisses the dialog and routes the reply by requestType.
     * An AsyncTask runs only once, so each request builds a new instance.
     */
    private class ServerRequestTask extends AsyncTask<String, Void, String> {

        /**
         * Set by the parse methods and read back in onPostExecute; resultStatus becomes "1" after
         * a scheme row, or "Error".
         */
        private String errorMessage, resultStatus;
        private String requestType;
        private ProgressDialog progressDialog;
        /**
         * Scheme rows stored as "name~code" after the placeholder at index 0; parseSchemeResponse
         * replaces the list on each parse.
         */
        private ArrayList<String> schemeList = new ArrayList<>();

        private Context context;

        public ServerRequestTask(Context context, String requestType) {

            this.context = context;
            this.requestType = requestType;

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. onPostExecute treats an empty result as nothing to do and
            // the literal "Error" as a network failure.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed before any branch, so the progress dialog closes even when the reply is
            // empty and nothing else happens.
            progressDialog.dismiss();
            if (!AppUtils.isEmpty(response)) {
                if (!TextUtils.equals(response, "Error")) {
                    if (TextUtils.equals(requestType, "scheme_detail")) {
                        parseSchemeResponse(response);
                        // More than one entry means at least one real scheme beyond the
                        // placeholder. Each "name~code" row splits into a display text "code/name"
                        // and the code alone, so "Equity Fund~E12" gives "E12/Equity Fund" and
                        // "E12". The placeholder goes into both lists so their indexes stay
                        // aligned.
                        if (schemeList.size() > 1 && TextUtils.equals(resultStatus, "1")) {
                            ArrayList<String> schemeName = new ArrayList<String>();
                            schemeCodes = new ArrayList<String>();
                            schemeName.add(schemeList.get(0));
                            schemeCodes.add(schemeList.get(0));
                            for (int i = 1; i < schemeList.size(); i++) {
                                String[] schemeDetail = schemeList.get(i).split("~");
                                schemeName.add(schemeDetail[1] + "/" + schemeDetail[0]);
                                schemeCodes.add(schemeDetail[1]);
                            }
                            schemeNameSpinner.setAdapter(new PlainSpinnerAdapter(context, schemeName));
                        } else if (TextUtils.equals(resultStatus, "Error")) {
                            AppUtils.showInfoDialog(context, errorMessage);
                        }
                    } else if (TextUtils.equals(requestType, "valuation_detail")) {
                        parseValuationResponse(response);
                        if (TextUtils.equals(resultStatus, "Error")) {
                            AppUtils.showInfoDialog(context, errorMessage);
                        }
                    }
                } else {
                    AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            }
        }

        /**
         * Since HONEYCOMB, execute runs tasks one at a time, so the thread-pool executor lets
         * requests run in parallel; older versions fall back to execute.
         */
        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeRequest(String... params) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            else
                return execute(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user cannot cancel it; it stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Walks the JSON array of rows, each with a Value code. Rows with "1" add scheme entries.
         * The first row with any other code stops the loop: "0" sets resultStatus to "Error" for
         * onPostExecute to report, while "8", "14" and anything else show a dialog here. An empty
         * array or text that is not JSON sets the network message, and only the empty array shows
         * it here.
         */
        private void parseSchemeResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                schemeList = new ArrayList<>();
                // The list is reset and the placeholder added on every successful parse, which is
                // why the spinner listener ignores position 0.
                schemeList.add("- Select Scheme -");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String value = jsonObject.getString("Value");

                        if (TextUtils.equals(value, "0")) {
                            String message = jsonObject.getString("Message");
                            errorMessage = message;
                            if (errorMessage.contains(message)) {
                                errorMessage = "We are unable to process.";
                            }
                            resultStatus = "Error";
                            break;
                        } else if (TextUtils.equals(value, "1")) {

                            String scheme = jsonObject.getString("Scheme");
                            String schemeCode = jsonObject.getString("SchemeCode");

                            // Requests of type scheme_result_without_code keep the bare name;
                            // every other type stores "name~code" for onPostExecute to split on
                            // "~".
                            if (TextUtils.equals(requestType, "scheme_result_without_code")) {
                                schemeList.add(scheme);
                            } else {
                                schemeList.add(scheme + "~" + schemeCode);
                            }
                            resultStatus = value;
                        } else if (TextUtils.equals(value, "8")) {
                            errorMessage = "Your session has expired";
                            AppUtils.showInfoDialog(context, "Your session has expired");
                            break;
                        } else if (TextUtils.equals(value, "14")) {
                            errorMessage = jsonObject.getString("Message");
                            AppUtils.showInfoDialog(context, errorMessage);
                            break;
                        } else {
                            errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            break;
                        }
                    }
                } else {
                    errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                    AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
            }
        }

        /**
         * A row with Value "1" shows the valuation block and fills its five fields, and a later
         * "1" row overwrites an earlier one. "0" shows the row's Message, and "8", "14" or any
         * other code show their own message, each stopping the loop. Only a JSON parse failure
         * sets resultStatus to "Error", which makes onPostExecute show the network message.
         */
        private void parseValuationResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String value = jsonObject.getString("Value");

                        if (TextUtils.equals(value, "0")) {
                            String message = jsonObject.getString("Message");
                            AppUtils.showInfoDialog(context, message);
                            break;
                        } else if (TextUtils.equals(value, "1")) {
                            valuationLayout.setVisibility(View.VISIBLE);
                            clearUnitBalanceView.setText(jsonObject.getString("ClearUnits"));
                            clearUnitsValuationView.setText(jsonObject.getString("ClearAmount"));
                            holdingNatureView.setText(jsonObject.getString("HoldNature"));
                            currentUnitBalanceView.setText(jsonObject.getString("ClosingBalance"));
                            currentUnitsValuationView.setText(jsonObject.getString("ClosingAmt"));
                        } else if (TextUtils.equals(value, "8")) {
                            errorMessage = "Your session has expired";
                            AppUtils.showInfoDialog(context, "Your session has expired");
                            break;
                        } else if (TextUtils.equals(value, "14")) {
                            errorMessage = jsonObject.getString("Message");
                            AppUtils.showInfoDialog(context, errorMessage);
                            break;
                        } else {
                            errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                            AppUtils.showInfoDialog(context, errorMessage);
                            break;
                        }
                    }
                } else {
                    AppUtils.showInfoDialog(context, errorMessage);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                resultStatus = "Error";
                errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
            }
        }
    }


}
