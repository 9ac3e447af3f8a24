/*
 * Shows a modal dialog where the user picks a search mode with a radio button, types at least
 * three characters and taps the search icon to fetch matching RIA entries, then taps one in the
 * list and confirms to copy its code into a caller's field. A search tap builds a "#$#"-separated
 * request, turns it into a URL with AppUtils.buildArgUrl and runs RiaDetailsTask. The task hands
 * the URL to HttpPostClient.postForJson on a pool thread and parses the JSON array on the UI
 * thread into parallel name, code and EUIN lists. The task, the list, the radio buttons and the
 * select button all share these lists, selectedIndex and the view fields as instance state.
 * showSelectionDialog must run before any radio change, because onCheckedChanged and resetSearch
 * use the views it binds.
 */
package com.caldano.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.BrokerListAdapter;
import com.caldano.themegenerator.MaterialEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiaSearchDialog implements RadioGroup.OnCheckedChangeListener
{
    /**
     * Both searches started here create their task with this tag, so parseResponse takes the
     * branches that reset and refill the lists; a task with another tag would close the dialog on
     * an error row instead.
     */
    private static String searchTag = "ria_search";

    /**
     * Kept so that a later call to showSelectionDialog can close a dialog that is still showing,
     * and so that the select button can dismiss it.
     */
    private AlertDialog dialog;

    private ListView listView;

    /**
     * Position in brokerCodes of the last tapped list row. It is -1 until a row is tapped, and
     * again after each new search.
     */
    private int selectedIndex = -1;

    /**
     * This and the view fields below are rebound on each showSelectionDialog call and are read by
     * the task and by the list and radio listeners, so they point at the most recently inflated
     * dialog.
     */
    private TextView selectionView;

    private MaterialEditText editText;

    private RadioButton codeRadio;

    private RadioButton nameRadio;

    private TextView nameView;

    /**
     * Parallel lists filled in the same order from one search response: index i in each describes
     * the same broker, and selectedIndex indexes into them. parseResponse replaces them at the
     * start of each search.
     */
    private ArrayList<String> brokerNames = new ArrayList<String>();
    private ArrayList<String> brokerCodes = new ArrayList<String>();
    private ArrayList<String> euinList = new ArrayList<String>();

    /**
     * searchMode is null until a radio button is checked; onCheckedChanged sets it to
     * "RIA_CODE_SEARCH" or "RIA_NAME", and the search icon uses it to choose the validation and
     * the request layout. sessionId and loginName keep their last values between searches.
     */
    private String loginName, loginMode, searchMode, sessionId;

    /**
     * Each search creates a new task whose fields hold that search's outcome: status stays null
     * until parseResponse sets "1" for a non-empty array, or "Error" for an error row or
     * unreadable JSON.
     */
    @SuppressLint("StaticFieldLeak")
    private class RiaDetailsTask extends AsyncTask<String, Void, String>
    {
        private Context context;
        private ProgressDialog progressDialog;
        private String status, errorMessage, searchType;
        private ArrayList<String> brokerEntries = new ArrayList<String>();

        RiaDetailsTask(Context context, String searchType)
        {
            this.context = context;
            this.searchType = searchType;
        }

        /**
         * Runs on the UI thread from onPostExecute, so it can touch views directly. It reads the
         * response as a JSON array of objects that each carry a VALUE code, and stops at the first
         * row whose VALUE is not "1".
         */
        private void parseResponse(String response)
        {
            try
            {
                JSONArray jsonArray = new JSONArray(response);

                // Clearing the lists, the selection and the views before any row is read keeps a
                // new search's results from mixing with the previous ones, even when a later row
                // turns out to be an error.
                if (TextUtils.equals(searchType, searchTag))
                {
                    brokerNames = new ArrayList<>();
                    brokerCodes = new ArrayList<>();
                    brokerEntries = new ArrayList<>();
                    euinList = new ArrayList<>();

                    selectedIndex = -1;
                    selectionView.setText("");
                    selectionView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    nameView.setVisibility(View.GONE);
                }

                if (jsonArray.length() > 0)
                {
                    // Set before the rows are read. The "0" branch overrides it, but the "8" and
                    // fallback branches leave it at "1", so rows collected before such a row are
                    // still listed by onPostExecute.
                    status = "1";

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String value = jsonObject.getString("VALUE");

                        // VALUE "0" marks a server error with a MESSAGE and "1" a broker row; "8"
                        // is reported as an expired session, and any other value is reported as a
                        // network problem.
                        if (TextUtils.equals(value, "0"))
                        {
                            String msg = jsonObject.getString("MESSAGE");
                            status = "Error";

                            errorMessage = msg;
                            // A message containing "-ORA-" is replaced by a generic sentence
                            // instead of being shown as sent.
                            if (msg.contains("-ORA-"))
                            {
                                errorMessage = "We are unable to process.";
                            }

                            if (TextUtils.equals(searchType, searchTag))
                            {
                                AppUtils.showInfoDialog(context, errorMessage);
                            }
                            else
                            {
                                // With another search tag, the dialog itself is closed instead of
                                // showing the message.
                                dialog.dismiss();
                            }

                            break;
                        }
                        else if (TextUtils.equals(value, "1"))
                        {
                            if (TextUtils.equals(searchType, searchTag))
                            {
                                String brokerCode = jsonObject.getString("BROKER_CODE");
                                String brokerName = jsonObject.getString("BROKER_NAME");
                                String euin = jsonObject.getString("EUIN");

                                brokerNames.add(brokerName);
                                brokerCodes.add(brokerCode);
                                euinList.add(euin);

                                // The adapter gets "name~code" strings such as "Alpha Co~ARN1",
                                // kept in the same order as the three parallel lists, so a list
                                // position indexes them directly.
                                brokerEntries.add(brokerName + "~" + brokerCode);
                            }
                        }
                        else if (TextUtils.equals(value, "8"))
                        {
                            errorMessage = "Your session has expired";

                            AppUtils.showInfoDialog(context, errorMessage);

                            break;
                        }
                        else
                        {
                            errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";

                            AppUtils.showInfoDialog(context, errorMessage);

                            break;
                        }
                    }
                }
                else
                {
                    // An empty array leaves status null, so onPostExecute does nothing after this
                    // message and the cleared list stays hidden.
                    errorMessage = "Data is unavailable.";

                    AppUtils.showInfoDialog(context, errorMessage);
                }
            }
            catch (JSONException e)
            {
                // The message is stored and shown here. With status "Error", onPostExecute
                // does nothing further.
                e.printStackTrace();

                errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                status = "Error";

                AppUtils.showInfoDialog(context, errorMessage);
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            // params[0] is the URL built by the search icon listener; the returned string is
            // checked on the UI thread in onPostExecute.
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            // The progress dialog is closed first, so that every exit path below, the early
            // returns included, releases the screen.
            progressDialog.dismiss();

            // An empty result returns silently; the literal string "Error" is reported as a
            // network problem without being parsed.
            if (AppUtils.isEmpty(result))
            {
                return;
            }
            else if (TextUtils.equals(result, "Error"))
            {
                AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");

                return;
            }

            parseResponse(result);

            if (TextUtils.equals(status, "1"))
            {
                // The list and its heading are shown only when at least one broker row was
                // collected, and the keyboard is hidden at the same time.
                if (TextUtils.equals(searchType, searchTag) && (brokerCodes.size() > 0))
                {
                    listView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new BrokerListAdapter(context, brokerEntries));
                    AppUtils.hideKeyboard(context, editText);
                }
            }
        }

        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeSearch(String... params)
        {
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // user cannot start another search or press the buttons until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Shows the RIA search dialog and writes the selected code into one of the given fields.
     *
     * @param context Context
     * @param loginMode login mode "pre_login" or "post_login"
     * @param targetEditText field that receives the selected code when aliasCodeEditText is null
     * @param funcCode function code sent with the search request
     * @param euin value sent as the last field of the search request
     * @param aliasCodeEditText field that receives the selected code when targetEditText is null
     */
    @SuppressLint("InflateParams")
    public void showSelectionDialog(final Context context,
                                    String loginMode,
                                    final EditText targetEditText,
                                    final String funcCode,
                                    final String euin,
                                    final EditText aliasCodeEditText)
    {
        // Stored in a field because the search icon listener reads it when the icon is tapped, not
        // now.
        this.loginMode = loginMode;

        // A dialog still showing from an earlier call is closed, because the view fields are about
        // to be rebound to a new layout.
        if ((this.dialog != null) && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the dialog receives the view through setView below.
        View customView = inflater.inflate(R.layout.alert_dialog_ria_selection, null);

        editText = customView.findViewById(R.id.ria_et);
        listView = customView.findViewById(R.id.ria_list_view);
        nameView = customView.findViewById(R.id.ria_name_tv);
        selectionView = customView.findViewById(R.id.ria_selection_et);
        ImageView searchIcon = customView.findViewById(R.id.search_iv);

        RadioGroup selectionTypeGroup = customView.findViewById(R.id.ria_selection_type_group);

        codeRadio = customView.findViewById(R.id.ria_radio_button);
        nameRadio = customView.findViewById(R.id.ria_name_radio_button);

        // This instance handles radio changes, and the resetSearch call in onCheckedChanged works
        // on the view fields bound just above.
        selectionTypeGroup.setOnCheckedChangeListener(this);

        editText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Fires only when the text length is exactly one, so the prompt appears on the
                // first typed character, and again whenever the text is cut back to one character
                // while no mode is checked; clearing it to empty does not prompt.
                if (s.length() == 1)
                {
                    if (!codeRadio.isChecked() && !nameRadio.isChecked())
                    {
                        String errorMessage = "Select RIA or RIA name.";

                        AppUtils.showInfoDialog(context, errorMessage);
                    }
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.hideKeyboard(context, view);

                String searchText = editText.getText().toString().trim();

                // The checks run in order: a mode must be chosen first, then the text must have at
                // least three characters after trimming, so " ab " is rejected.
                if (!codeRadio.isChecked() && !nameRadio.isChecked())
                {
                    String errorMessage = "Select RIA or RIA name.";

                    AppUtils.showInfoDialog(context, errorMessage);

                    return;
                }
                else if (searchText.length() < 3)
                {
                    editText.setError("Enter atleast 3 characters for search and tap the search icon.");
                    editText.requestFocus();

                    return;
                }

                // In code mode, a numeric entry whose parsed value is 0 is rejected, and so is the
                // word DIRECT in any letter case; any other text, numeric or not, is searched as
                // entered after trimming.
                if (TextUtils.equals(searchMode, "RIA_CODE_SEARCH"))
                {
                    try
                    {
                        if (AppUtils.isValidNumber(searchText))
                        {
                            int parsedInt = NumberParser.parseIntSafe(searchText);
                            if (parsedInt == 0)
                            {
                                editText.setError("Enter valid  RIA code");
                                editText.requestFocus();

                                return;
                            }
                        }
                        else if (TextUtils.equals(searchText.toUpperCase(), "DIRECT"))
                        {
                            editText.setError("Enter valid  RIA code");
                            editText.requestFocus();

                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception from these checks is only logged, and the search goes
                        // ahead.
                        e.printStackTrace();
                    }
                }

                editText.setError(null);

                // Session values come from the pre-login or the logged-in store, chosen by
                // loginMode; any other mode keeps the values from the previous search, which are
                // null on the first search.
                if (TextUtils.equals(RiaSearchDialog.this.loginMode, "pre_login"))
                {
                    sessionId = CamsApplication.getPreLoginSessionId();
                    loginName = CamsApplication.getPreLoginName();
                }
                else if (TextUtils.equals(RiaSearchDialog.this.loginMode, "post_login"))
                {
                    sessionId = CamsApplication.getSessionId();
                    loginName = CamsApplication.getLoginName();
                }

                // The two search fields are filled in opposite ways: code "ABC" becomes
                // "%20#$#ABC" and name "ABC" becomes "ABC#$#%20", with "%20" marking a blank
                // field.
                String selectionType = "";

                if (TextUtils.equals(searchMode, "RIA_CODE_SEARCH"))
                {
                    selectionType = "%20#$#" + searchText;
                }
                else if (TextUtils.equals(searchMode, "RIA_NAME"))
                {
                    selectionType = searchText + "#$#%20";
                }

                // The request has fourteen "#$#"-separated fields: session, login name, funcCode,
                // RIA_SEARCH, four blanks, the two search fields, three blanks and euin.
                String data =
                    sessionId + "#$#" + loginName
                        + "#$#" +
                        funcCode +
                        "#$#RIA_SEARCH#$#%20#$#%20#$#%20#$#%20#$#"
                        + selectionType
                        + "#$#%20#$#%20#$#%20#$#" + euin;

                String url = AppUtils.buildArgUrl("/GetDetails", data);

                // Each tap makes a new task, which clears and refills the shared lists and views
                // when its response arrives.
                new RiaDetailsTask(context, searchTag).executeSearch(url);
            }
        });

        // Both builder listeners are empty. The negative button closes the dialog through
        // AlertDialog's default handling, while the positive button's listener is replaced below,
        // so a failed check leaves the dialog open.
        dialog = new AlertDialog.Builder(context).setCancelable(false).setView(customView).setPositiveButton(R.string.select_label, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).show();

        // getButton returns the button only after show(), so this has to follow the builder chain.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String searchText = editText.getText().toString().trim();

                if (!codeRadio.isChecked() && !nameRadio.isChecked())
                {
                    String errorMessage = "Select RIA or RIA name.";

                    AppUtils.showInfoDialog(context, errorMessage);

                    return;
                }
                else if (searchText.length() < 3)
                {
                    editText.setError("Enter atleast 3 characters for search and tap the Search icon.");
                    editText.requestFocus();

                    return;
                }

                // The selection text is set only by a list tap and is cleared by parseResponse and
                // resetSearch, so a non-empty value means selectedIndex points at a row of the
                // current lists.
                String selection = selectionView.getText().toString().trim();
                String error = "Tap the search icon to searching RIA detail";

                // With no selection and no results, the user is asked to search; with results but
                // no tapped row, the user is asked to pick one.
                if (AppUtils.isEmpty(selection) && (brokerCodes.size() == 0))
                {
                    editText.setError(error);
                    editText.requestFocus();

                    return;
                }
                else if (AppUtils.isEmpty(selection) && (brokerCodes.size() > 0))
                {
                    error = "Select atleast one RIA name from the list";

                    editText.setError(error);
                    editText.requestFocus();

                    return;
                }

                // Exactly one of targetEditText and aliasCodeEditText must be non-null. With both
                // or neither, nothing is written, yet the dialog still closes. Here the code is
                // written with setTextAndLockFocusReadOnly.
                if ((targetEditText != null) && (aliasCodeEditText == null))
                {
                    EditTextHelper.setTextAndLockFocusReadOnly(targetEditText, brokerCodes.get(selectedIndex).trim());
                }
                else if ((aliasCodeEditText != null) && (targetEditText == null))
                {
                    EditTextHelper.setTextIfPresent(aliasCodeEditText, brokerCodes.get(selectedIndex).trim());
                }

                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is used directly as the index into brokerCodes and brokerNames, which
                // were filled in the same order as the entries given to the adapter.
                selectedIndex = position;

                selectionView.setVisibility(View.VISIBLE);
                String code = brokerCodes.get(position).trim();
                String name = brokerNames.get(position).trim();
                // The selection shows the code and the name on two lines, as in "ARN1\nAlpha Co";
                // the select button later reads only brokerCodes at selectedIndex.
                selectionView.setText(code + "\n" + name);

                editText.setError(null);
            }
        });
    }


    /**
     * Same flow as the EditText overload. Only the write into targetEditText differs, using
     * setTextIfPresent instead of setTextAndLockFocusReadOnly.
     */
    @SuppressLint("InflateParams")
    public void showSelectionDialog(final Context context,
                                    String loginMode,
                                    final MaterialEditText targetEditText,
                                    final String funcCode,
                                    final String euin,
                                    final EditText aliasCodeEditText)
    {
        // The steps below match the first overload line for line up to the final write, so a
        // change to validation, request layout or list handling has to be made in both.
        this.loginMode = loginMode;

        // Both overloads share the same view fields and lists, so calling either one rebinds them
        // for any task still running from an earlier dialog.
        if ((this.dialog != null) && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.alert_dialog_ria_selection, null);

        editText = customView.findViewById(R.id.ria_et);
        listView = customView.findViewById(R.id.ria_list_view);
        nameView = customView.findViewById(R.id.ria_name_tv);
        selectionView = customView.findViewById(R.id.ria_selection_et);
        ImageView searchIcon = customView.findViewById(R.id.search_iv);

        RadioGroup selectionTypeGroup = customView.findViewById(R.id.ria_selection_type_group);

        codeRadio = customView.findViewById(R.id.ria_radio_button);
        nameRadio = customView.findViewById(R.id.ria_name_radio_button);

        selectionTypeGroup.setOnCheckedChangeListener(this);

        editText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s.length() == 1)
                {
                    if (!codeRadio.isChecked() && !nameRadio.isChecked())
                    {
                        String errorMessage = "Select RIA or RIA name.";

                        AppUtils.showInfoDialog(context, errorMessage);
                    }
                }
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtils.hideKeyboard(context, view);

                String searchText = editText.getText().toString().trim();

                if (!codeRadio.isChecked() && !nameRadio.isChecked())
                {
                    String errorMessage = "Select RIA or RIA name.";

                    AppUtils.showInfoDialog(context, errorMessage);

                    return;
                }
                else if (searchText.length() < 3)
                {
                    editText.setError("Enter atleast 3 characters for search and tap the search icon.");
                    editText.requestFocus();

                    return;
                }

                if (TextUtils.equals(searchMode, "RIA_CODE_SEARCH"))
                {
                    try
                    {
                        if (AppUtils.isValidNumber(searchText))
                        {
                            // parseIntSafe is reached only when isValidNumber accepts the text,
                            // and its result is compared only with 0.
                            int parsedInt = NumberParser.parseIntSafe(searchText);
                            if (parsedInt == 0)
                            {
                                editText.setError("Enter valid  RIA code");
                                editText.requestFocus();

                                return;
                            }

                        }
                        else if (TextUtils.equals(searchText.toUpperCase(), "DIRECT"))
                        {
                            editText.setError("Enter valid  RIA code");
                            editText.requestFocus();

                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                editText.setError(null);

                if (TextUtils.equals(RiaSearchDialog.this.loginMode, "pre_login"))
                {
                    sessionId = CamsApplication.getPreLoginSessionId();
                    loginName = CamsApplication.getPreLoginName();
                }
                else if (TextUtils.equals(RiaSearchDialog.this.loginMode, "post_login"))
                {
                    sessionId = CamsApplication.getSessionId();
                    loginName = CamsApplication.getLoginName();
                }

                String selectionType = "";

                if (TextUtils.equals(searchMode, "RIA_CODE_SEARCH"))
                {
                    selectionType = "%20#$#" + searchText;
                }
                else if (TextUtils.equals(searchMode, "RIA_NAME"))
                {
                    selectionType = searchText + "#$#%20";
                }

                String data =
                    sessionId + "#$#" + loginName
                        + "#$#" +
                        funcCode +
                        "#$#RIA_SEARCH#$#%20#$#%20#$#%20#$#%20#$#"
                        + selectionType
                        + "#$#%20#$#%20#$#%20#$#" + euin;

                String url = AppUtils.buildArgUrl("/GetDetails", data);

                new RiaDetailsTask(context, searchTag).executeSearch(url);
            }
        });

        dialog = new AlertDialog.Builder(context).setCancelable(false).setView(customView).setPositiveButton(R.string.select_label, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String searchText = editText.getText().toString().trim();

                if (!codeRadio.isChecked() && !nameRadio.isChecked())
                {
                    String errorMessage = "Select RIA or RIA name.";

                    AppUtils.showInfoDialog(context, errorMessage);

                    return;
                }
                else if (searchText.length() < 3)
                {
                    editText.setError("Enter atleast 3 characters for search and tap the Search icon.");
                    editText.requestFocus();

                    return;
                }

                String selection = selectionView.getText().toString().trim();
                String error = "Tap the search icon to searching RIA detail";

                if (AppUtils.isEmpty(selection) && (brokerCodes.size() == 0))
                {
                    editText.setError(error);
                    editText.requestFocus();

                    return;
                }
                else if (AppUtils.isEmpty(selection) && (brokerCodes.size() > 0))
                {
                    error = "Select atleast one RIA name from the list";

                    editText.setError(error);
                    editText.requestFocus();

                    return;
                }

                // The same rule as in the first overload holds: exactly one of the two fields is
                // expected to be non-null.
                if ((targetEditText != null) && (aliasCodeEditText == null))
                {
                    EditTextHelper.setTextIfPresent(targetEditText, brokerCodes.get(selectedIndex).trim());
                }
                else if ((aliasCodeEditText != null) && (targetEditText == null))
                {
                    EditTextHelper.setTextIfPresent(aliasCodeEditText, brokerCodes.get(selectedIndex).trim());
                }

                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // As in the first overload, a tap records the row and shows it; the select button
                // reads brokerCodes at this index.
                selectedIndex = position;

                selectionView.setVisibility(View.VISIBLE);
                String code = brokerCodes.get(position).trim();
                String name = brokerNames.get(position).trim();
                selectionView.setText(code + "\n" + name);

                editText.setError(null);
            }
        });
    }

    /**
     * Each radio change clears the search text, the selection and the list before it switches
     * mode, so typed input is not carried into the other mode; ids other than the two radios leave
     * searchMode unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.ria_radio_button:
                // The code mode uses "INA" as both its hint and its floating label.
                resetSearch("INA");
                searchMode = "RIA_CODE_SEARCH";
                break;

            case R.id.ria_name_radio_button:
                resetSearch("RIA Name");
                searchMode = "RIA_NAME";
                break;
        }
    }

    /**
     * Clearing editText triggers afterTextChanged with length 0, which does not prompt.
     * brokerCodes and selectedIndex are left as they are, so if an earlier search had results,
     * typing three characters after a mode switch and pressing select without a new search reports
     * "Select atleast one RIA name from the list".
     */
    private void resetSearch(String hint)
    {
        editText.setText("");
        selectionView.setText("");
        nameView.setText("");
        selectionView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        editText.setHint(hint);
        editText.setFloatingLabelText(hint);
    }
}
