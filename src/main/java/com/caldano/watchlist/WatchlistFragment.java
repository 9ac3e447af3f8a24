/*
 * Shows the user's watchlist of schemes in a RecyclerView, filters it by typed or spoken text,
 * adds a scheme picked on a search screen and deletes one after confirmation. Every server call
 * goes through WatchListTask, which answers with a local broadcast on the one action string that
 * onCreate registers and onDestroy unregisters. resultReceiver then branches on the
 * "service_result" extra: a list result is displayed, while an add or delete result starts a
 * refresh fetch whose completion shows the server's message. The full list lives in watchList, is
 * saved on recreation and is restored in onActivityCreated instead of being fetched again.
 */
package com.caldano.watchlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldano.CamsApplication;
import com.caldano.FavNavActivity;
import com.caldano.adapters.WatchListAdapter;
import com.caldano.objects.WatchListData;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.WatchListTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves as the FAB's click listener and as the adapter's action listener, so row delete and
 * navigate callbacks arrive in onDelete and onNavigate.
 */
public class WatchlistFragment extends Fragment implements View.OnClickListener, WatchListAdapter.WatchListActionListener {

    /**
     * Matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private static final int SPEECH_REQUEST_TOKEN = 100;

    /**
     * loadingStatus is the tag that the task echoes back ("load_initial" or "load_refresh");
     * message holds the add or delete reply until the refresh result arrives.
     */
    private String loadingStatus, message;
    private LocalBroadcastManager broadcastManager;
    /**
     * Kept so a new delete request can close an earlier dialog and so both button handlers can
     * dismiss it.
     */
    private AlertDialog deleteDialog;

    private RecyclerView recyclerView;
    private TextView noDataText, searchCountText;
    private EditText searchEditText;
    private FloatingActionButton fab;
    private ImageView speakButton, clearButton;

    private WatchListAdapter adapter;
    /**
     * Full, unfiltered list from the last fetch or restore; filterWatchList only reads it, so
     * clearing the query brings back every row.
     */
    private ArrayList<WatchListData> watchList;
    /**
     * Set in onCreateView and used by showWatchList for the refresh message dialog.
     */
    private Context context;

    private LinearLayout searchLayout;

    private void initViews(View view) {

        fab = view.findViewById(R.id.fab);
        searchEditText = view.findViewById(R.id.scheme_search_et);
        recyclerView = view.findViewById(R.id.watchlist_list);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noDataText = view.findViewById(R.id.no_data_tv);
        speakButton = view.findViewById(R.id.btnSpeak);
        clearButton = view.findViewById(R.id.clear_text);
        searchCountText = view.findViewById(R.id.search_count_tv);
        searchLayout = view.findViewById(R.id.search_view);

        fab.setOnClickListener(this);
        searchEditText.addTextChangedListener(searchWatcher);

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceSearch();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        // A downward scroll (dy > 0) hides the FAB; an upward or zero scroll shows it again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy > 0)
                    fab.hide();
                else
                    fab.show();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Needed after each adapter is built, because showWatchList and filterWatchList both replace
     * the adapter with a new instance.
     */
    private void registerAdapterListener(WatchListAdapter adapter) {
        adapter.setListener(this);
    }

    /**
     * Only asks for confirmation; the delete request is sent from the dialog's Yes button.
     */
    @Override
    public void onDelete(WatchListData watchlist) {
            showDeleteDialog(watchlist);
    }

    @Override
    public void onNavigate(WatchListData watchlist, int position) {
        // Any exception while building or starting the intent is swallowed, so a failed navigation
        // leaves the user here with no message.
        try {
            Bundle bundle = new Bundle();
            // The keys take the same fields used in the delete request: getAmcCode() fills the
            // third field and getSchemeCode() the scheme field.
            bundle.putString("amc code", watchlist.getAmcCode());
            bundle.putString("scheme_code", watchlist.getSchemeCode());
            bundle.putString("scheme_type", "%20");   /* dummy */
            bundle.putString("scheme_name", watchlist.getSchemeName());
            bundle.putString("reinvest", watchlist.getSchemePlan());
            bundle.putString("menuname", "mywatchlist");

            Intent navIntent = new Intent(getActivity(), FavNavActivity.class);
            navIntent.putExtras(bundle);
            startActivity(navIntent);
        }catch(Exception ignored){}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the list comes from saved state and no network call is made; on first
        // creation the view stays unfilled until resultReceiver gets the fetch result.
        if (savedInstanceState != null) {
            // onSaveInstanceState always stores an empty string here, so a restored list never
            // matches "load_refresh" and never repeats the last message dialog.
            loadingStatus = savedInstanceState.getString("loading_status");
            watchList = savedInstanceState.getParcelableArrayList("resultant_list");
            showWatchList();

        } else {
            fetchWatchList("load_initial");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST_TOKEN) {
            // The recognizer's first result goes into the search field, which fires searchWatcher
            // and filters the list.
            if (resultCode == Activity.RESULT_OK && null != data) {

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                searchEditText.setText(result.get(0));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens the scheme search screen and passes, under "intent_filter_action", the same action
        // string this fragment listens on.
        if (id == R.id.fab) {
            Bundle bundle = new Bundle();
            bundle.putString("scheme_code", "%20");
            bundle.putString("data_from", "watchlist");
            bundle.putString("AllowTrxn", "watchlist");
            bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION");
            Intent searchIntent = new Intent(getActivity(), SchemeSearchActivity.class);
            searchIntent.putExtras(bundle);
            startActivity(searchIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so it stays active until onDestroy whether or not the view
        // exists; requireNonNull throws if the fragment has no activity.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION"));
        // Starts empty so size() is safe to read before the first fetch returns.
        watchList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist, container, false);
        context = getActivity();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityCreated redisplay the list without another fetch.
        outState.putParcelableArrayList("resultant_list", watchList);
        outState.putString("loading_status", "");
    }

    private void showDeleteDialog(final WatchListData favoriteLocal) {

        // At most one delete dialog is open; a second request replaces the first.
        if(deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }

        String deleteAlertMessage = getActivity().getResources().getString(R.string.delete_watchlist_record_message);

        // Not cancelable, so only Yes or Cancel closes it.
        deleteDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(deleteAlertMessage)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String params;
                        if (NetworkUtil.isNetworkConnected(getActivity())) {

                            // Fourteen fields joined by "#$#": login id, user code, AMC code, then
                            // fixed fields with "P" sixth and "WATCHLISTDELETE" ninth, and the
                            // scheme code thirteenth.
                            params = CamsApplication.getLoginId() + "#$#" +
                                    CamsApplication.getUserCode() + "#$#" +
                                    AppUtils.orEncodedBlank(favoriteLocal.getAmcCode()) + "#$#" +
                                    "%20#$#%20#$#P#$#%20#$#%20#$#" +
                                    "WATCHLISTDELETE" + "#$#%20#$#%20#$#%20#$#" +
                                    AppUtils.orEncodedBlank(favoriteLocal.getSchemeCode()) + "#$#" +
                                    "%20";

                            // Its tag "watchlist_list_delete" comes back as service_result, which
                            // makes resultReceiver start a refresh.
                            WatchListTask watchListDeleteTask = new WatchListTask(getActivity(),
                                    "com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION", "watchlist_list_delete");

                            watchListDeleteTask.executeTask(AppUtils.buildArgUrl("/UploadTrxnCommon", params));

                        } else {
                            AppUtils.showInfoDialog(getActivity(),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }

                        // Runs whether or not a request was sent, so the dialog closes even when
                        // offline.
                        deleteDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDialog.dismiss();
                    }
                })
                .show();
    }

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored.
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION")) {

                String status = intent.getStringExtra("service_status_code");

                // Three status values are handled; any other status is dropped.
                if (TextUtils.equals(status, "service_positive_result")) {

                    String result = intent.getStringExtra("service_result");

                    if (TextUtils.equals(result, "watchlist_list_result")) {

                        // Replaces the full list; showWatchList then shows all of it, whatever
                        // text is in the search field.
                        watchList = intent.getParcelableArrayListExtra("resultant_list");
                        loadingStatus = intent.getStringExtra("loading_status");
                        showWatchList();

                    } else if (TextUtils.equals(result, "buy_new_scheme_result")) {

                        // The extras carry the scheme_code and amc_code chosen for the new entry.
                        Bundle buyNewSchemeBundle = intent.getExtras();

                        if (buyNewSchemeBundle != null) {

                            String amc_code, scheme_code;

                            scheme_code = buyNewSchemeBundle.getString("scheme_code");
                            amc_code = buyNewSchemeBundle.getString("amc_code");

                            String params;
                            if (NetworkUtil.isNetworkConnected(getActivity())) {

                                // Same fourteen-field layout as the delete request, with
                                // "WATCHLIST" as the ninth field; the codes are inserted as
                                // received, not passed through AppUtils.orEncodedBlank.
                                params = CamsApplication.getLoginId() + "#$#" +
                                        CamsApplication.getUserCode() + "#$#" +
                                        amc_code + "#$#" +
                                        "%20#$#%20#$#P#$#%20#$#%20#$#" +
                                        "WATCHLIST" + "#$#%20#$#%20#$#%20#$#" +
                                        scheme_code + "#$#" +
                                        "%20";

                                WatchListTask watchlistUploadTask = new WatchListTask(getActivity(),
                                        "com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION", "watchlist_upload_result");

                                watchlistUploadTask.executeTask(AppUtils.buildArgUrl("/UploadTrxnCommon", params));

                            } else {
                                AppUtils.showInfoDialog(getActivity(),
                                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            }

                        }

                    }else if (TextUtils.equals(result, "watchlist_upload_result") ||
                            TextUtils.equals(result, "watchlist_list_delete")) {

                        // Saved because the refresh result comes in a later broadcast;
                        // fetchWatchList("load_refresh") tags that fetch, so showWatchList shows
                        // this message once the list is redrawn.
                        message = intent.getStringExtra("message");
                        fetchWatchList("load_refresh");
                    }

                } else if (TextUtils.equals(status, "Error")) {

                    String error_message = intent.getStringExtra("message");
                    AppUtils.showInfoDialog(getActivity(), error_message);

                } else if (TextUtils.equals(status, "count_exception")) {

                    // Only a failed list fetch changes the screen; a count_exception for any other
                    // result is ignored.
                    String result = intent.getStringExtra("service_result");
                    String exception_message = intent.getStringExtra("message");

                    if (TextUtils.equals(result, "watchlist_list_result")) {

                        // The exception message replaces the list and hides the search bar, as
                        // showWatchList does for an empty list.
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(exception_message);
                        recyclerView.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                    }
                }

            }
        }
    };

    private final TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {

                // The buttons follow the text length: only an empty field shows the speak button.
                if (charSequence.length() == 0) {
                    speakButton.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    speakButton.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }

                // Lowercased to match filterWatchList, which lowercases each scheme name.
                String text = charSequence.toString().toLowerCase();
                // Both branches filter. An empty query is contained in every name, so all rows
                // match and filterWatchList would show "N records found"; only this branch hides
                // that count again.
                if (text.length() > 0) {
                    filterWatchList(text);
                } else {
                    filterWatchList(text);
                    searchCountText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Errors are only printed; the screen keeps its last state.
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Rebuilds the adapter from scratch on each keystroke rather than updating the existing one.
     */
    private void filterWatchList(String query) {

        try {

            ArrayList<WatchListData> filteredWatchlistItems = new ArrayList<>();

            for (int index = 0; index < watchList.size(); index++) {
                // Case-insensitive substring match on getSchemeName(). For example, query "eq"
                // matches "Equity Fund".
                final String text = watchList.get(index).getSchemeName().toLowerCase();
                WatchListData watchListData = watchList.get(index);
                if (text.contains(query)) {
                    filteredWatchlistItems.add(watchListData);
                }
            }
            // The new adapter replaces the one that showWatchList set, so the rows shown are only
            // the matches.
            adapter = new WatchListAdapter(getActivity(), filteredWatchlistItems);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            // Without this, rows in the filtered view would have no delete or navigate listener.
            registerAdapterListener(adapter);

            // For example, three matches show "3 " followed by the record_found string.
            if (filteredWatchlistItems.size() > 0) {
                String foundMsg = filteredWatchlistItems.size() + " " + getString(R.string.record_found);
                searchCountText.setVisibility(View.VISIBLE);
                searchCountText.setText(foundMsg);
                noDataText.setVisibility(View.GONE);
            } else {
                // With zero matches the RecyclerView stays visible but empty, and fav_no_data_msg
                // appears in place of a count.
                searchCountText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.fav_no_data_msg);
                noDataText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field; it is only passed to WatchListTask, which echoes it back, and
     * resultReceiver stores it in the field.
     */
    private void fetchWatchList(String loadingStatus) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Four "#$#"-joined fields: login id, user code, a URL-encoded space and the
            // LOAD_NEW_WATCHLIST command, sent to /GetDetails.
            String params = CamsApplication.getLoginId() + "#$#" +
                    CamsApplication.getUserCode() + "#$#" +
                    "%20#$#LOAD_NEW_WATCHLIST";

            WatchListTask watchListTask = new WatchListTask(getActivity(), "com.galvino.camsnewdesign.WATCHLIST_RESULT_RECEIVER_ACTION",
                    "watchlist_list_result", loadingStatus);

            watchListTask.executeTask(AppUtils.buildArgUrl("/GetDetails", params));

        } else {

            AppUtils.showInfoDialog(getActivity(),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Reads watchList, loadingStatus and message, so callers must set those fields first.
     */
    private void showWatchList() {
        try {
            // With an empty list, the no-data text replaces the search bar and the RecyclerView.
            if (watchList.size() > 0) {
                noDataText.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                adapter = new WatchListAdapter(getActivity(), watchList);
                registerAdapterListener(adapter);
                recyclerView.setAdapter(adapter);

                // Only a refresh after an add or delete shows the server's message; an initial
                // load or a restore shows none.
                if (TextUtils.equals(loadingStatus, "load_refresh")) {
                    AppUtils.showInfoDialog(context, message);
                }

            } else {
                // The search bar is hidden here, so filtering an empty list cannot be started.
                noDataText.setText(R.string.no_watchlist);
                noDataText.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startVoiceSearch() {
        // Free-form speech in the device's default locale; the reply arrives in onActivityResult
        // under SPEECH_REQUEST_TOKEN.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // Display an hint to the user about what he should say.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, SPEECH_REQUEST_TOKEN);
        } catch(ActivityNotFoundException e) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
