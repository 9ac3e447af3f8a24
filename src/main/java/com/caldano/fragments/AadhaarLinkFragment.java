/*
 * Lists PAN rows from Aadhaar seeding or linking replies and lets the user open a web form for a
 * row. onCreate registers a local broadcast receiver and reads the arguments that "action_from"
 * selects. onActivityCreated then binds views from the host activity and either requests the list
 * (menu path) or shows what the arguments carried. Replies on the LINK_AADHAAR action replace
 * fatcaResults, message and popupMessage, and showMessage rebuilds the title, text and adapter
 * from them. Tapping a non-link row opens FatcaWebFragment, whose count callback either submits
 * the first investor profile for Aadhaar validation or asks for the list again.
 */
package com.caldano.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.FatcaStatusAdapter;
import com.caldano.callbacks2.OnCountChangeListener;
import com.caldano.objects.CameraRecord;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.purchase.FatcaWebFragment;
import com.caldano.tasks.FatcaStatusTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;

import java.util.ArrayList;
import java.util.Objects;

public class AadhaarLinkFragment extends Fragment implements View.OnClickListener, FatcaStatusAdapter.LinkClickListener {
    private LocalBroadcastManager broadcastManager;
    private ArrayList<CheckFATCAStatusResult> fatcaResults = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Raw "title#$#html" text from the arguments or a reply; showMessage splits it into titleText
     * and messageHtml.
     */
    private String message;
    private String messageHtml;
    /**
     * transactionType, amcCode and taxStatusCode are read only on the
     * "aadhaar_Seeding_from_purchase" path and are passed unchanged to requestAadhaarValidation.
     */
    private String transactionType;
    private String amcCode;
    private String taxStatusCode;
    /**
     * Text for the dialog shown when messageView is tapped; onClick turns its literal backslash-n
     * pairs into HTML breaks.
     */
    private String popupMessage;
    /**
     * Caller tag from the "action_from" argument. Its values "dialog", "menu" and
     * "aadhaar_Seeding_from_purchase" decide which arguments onCreate reads, whether
     * onActivityCreated fetches, and whether a web-form count other than 2 fetches again.
     */
    private String fromAction;
    private TextView titleView, messageView;
    private String titleText;

    /**
     * Filled from the KYC profiles on the "aadhaar_Seeding_from_purchase" path, and on the others
     * with the tapped PAN's row (onLinkClick). The count == 2 branch of onLinkClick reads its first
     * entry.
     */
    ArrayList<InvestorProfileResult> investorProfiles = new ArrayList<>();






    /**
     * Needs initViews to have run, since it writes to titleView, messageView and recyclerView; any
     * exception is printed and the remaining steps are skipped.
     */
    private void showMessage() {

        try {
            // the message arrives as "title#$#text"
            if (!AppUtils.isEmpty(message) && message.contains("#$#")) {

                // For "Update#$#Link now", titleText becomes "Update" and messageHtml becomes
                // "Link now"; pieces after the second are dropped. A message ending in the
                // separator splits into one piece, because trailing empty strings are removed, so
                // reading index 1 throws into the catch after titleText is already set.
                String[] splitMessage = message.split("#\\$#");

                titleText = splitMessage[0];
                messageHtml = splitMessage[1];
            }


            // With no separator in message, titleText keeps its previous value, so a first call
            // leaves the default texts from initViews in place.
            if (!AppUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                messageView.setText(Html.fromHtml(messageHtml + " <font color=\"blue\"><u>Read more...</u></font>"));
            }

            // On an empty list the adapter set earlier, if any, stays in the RecyclerView.
            if (fatcaResults.size() > 0) {

                onDataReady();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only rows reported with isLink false act. adapterPosition indexes fatcaResults, which must
     * be the list the current adapter was built from.
     */
    @Override
    public void onLinkClick(int viewId, int adapterPosition, Boolean isLink) {

        if (!isLink) {
            String fatcaUrl = fatcaResults.get(adapterPosition).getFatcaUrl();
            if (investorProfiles.isEmpty()) {  // no KYC profile off the purchase path: the tapped PAN's row stands for the investor
                CameraRecord record = new CameraRecord();
                record.setPanNumber(fatcaResults.get(adapterPosition).getPan());
                investorProfiles.add(new InvestorProfileResult(record));
            }

            // The callback reads investorProfiles when the web fragment reports a count, so off
            // the purchase path the count 2 branch sees the PAN-only profile added above.
            FatcaWebFragment fatcaWebFragment = new FatcaWebFragment(new OnCountChangeListener() {
                @Override
                public void onCountChanged(int count) {

                    // Count 2 submits the first profile's KYC fields together with the fields kept
                    // from the purchase arguments; the reply comes back on the same broadcast
                    // action this fragment listens to.
                    if (count == 2) {


                        String nameOfIndividual, fatherName, motherName, docType,docNumber,proofOfAddress,pan,dob,placeOfBirth,countryOfCitizen,address,additionalInfo;

                        nameOfIndividual=investorProfiles.get(0).getProfile().getNameOfIndividual();
                        fatherName=investorProfiles.get(0).getProfile().getFatherName();
                        motherName=investorProfiles.get(0).getProfile().getMotherName();
                        docType=investorProfiles.get(0).getProfile().getDocType();
                        docNumber=investorProfiles.get(0).getProfile().getDocNumber();
                        proofOfAddress=investorProfiles.get(0).getProfile().getProofOfAddress();
                        pan=investorProfiles.get(0).getProfile().getPan();
                        dob=investorProfiles.get(0).getProfile().getDob();
                        placeOfBirth=investorProfiles.get(0).getProfile().getPlaceOfBirth();
                        address=investorProfiles.get(0).getProfile().getAddress();
                        countryOfCitizen=investorProfiles.get(0).getProfile().getCountryOfCitizenship();
                        additionalInfo=investorProfiles.get(0).getProfile().getAdditionalInfo();

                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            // The literal "A" fills a fixed position of the request;
                            // transactionType, amcCode and taxStatusCode stay null unless the
                            // purchase path set them.
                            ServerRequests.requestAadhaarValidation(getActivity(), "com.galvino.camsnewdesign.LINK_AADHAAR_RESULT_RECEIVER_ACTION" , transactionType,
                                    nameOfIndividual, fatherName, motherName,docType, docNumber, proofOfAddress,"A", amcCode,pan,dob,placeOfBirth,address,countryOfCitizen,additionalInfo,taxStatusCode );
                        } else {
                            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }




                    } else {
                        // Other counts request the list again only for the dialog and menu
                        // callers; on the purchase path nothing happens here. The reply is tagged
                        // link_aadhaar_result, so the receiver redraws through showMessage.
                        if (TextUtils.equals(fromAction, "dialog") || TextUtils.equals(fromAction, "menu")) {
                            // Fields are joined with "#$#": user id, session id, a URL-encoded
                            // space as the third field, then the operation name.
                            String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_AADHAAR_COUNT";
                            FatcaStatusTask fatcaStatusTask = new FatcaStatusTask(getActivity(), "com.galvino.camsnewdesign.LINK_AADHAAR_RESULT_RECEIVER_ACTION", "link_aadhaar_result", false);
                            fatcaStatusTask.executeTask(AppUtils.buildArgUrl("/GetDetails", params));
                        }

                    }
                }
            });


            // The web fragment receives the row's URL, a link_aadhaar action tag, the current
            // messageHtml and the request code 30 under the keys shown.
            Bundle args = new Bundle();

            args.putString("fatca_url", fatcaUrl);
            args.putString("action", "link_aadhaar");
            args.putString("message", messageHtml);
            args.putInt("requeet_code", 30);
            fatcaWebFragment.setArguments(args);

            // Shown as a dialog on the activity's fragment manager under a fixed tag.
            fatcaWebFragment.show(getActivity().getSupportFragmentManager(), "fatca_update_fragment");

        }
    }

    /**
     * Looks views up in the host activity rather than in the view from onCreateView, so it must
     * run once the fragment's view is attached, as in onActivityCreated. A failure is printed and
     * leaves the later fields unset.
     */
    public void initViews() {

        try {

            recyclerView = getActivity().findViewById(R.id.panlist_recycler_view);
            LinearLayout titleLayout = getActivity().findViewById(R.id.title_layout);
            TextView panLabel = getActivity().findViewById(R.id.pan_label_tv);
            panLabel.setVisibility(View.GONE);
            titleView = getActivity().findViewById(R.id.title_tv);
            titleView.setText(getResources().getString(R.string.update_aadhaar_details_label));
            titleView.setGravity(Gravity.CENTER);
            messageView = getActivity().findViewById(R.id.message_tv);
            // Default text until showMessage replaces it with the server's HTML; the blue
            // underlined suffix marks the text as tappable for onClick.
            messageView.setText(Html.fromHtml(getResources().getString(R.string.aadhaar_link_captcha_label) + "<font color=\"blue\"><u> Read more...</u></font>"));

            ImageView closeIv = getActivity().findViewById(R.id.close_iv);
            closeIv.setOnClickListener(this);
            messageView.setOnClickListener(this);


            // The menu caller hides the close icon and title bar, so finishing through close_iv is
            // not offered there.
            if (TextUtils.equals(fromAction, "menu")) {

                closeIv.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a new adapter in link_aadhaar mode on each call, registers this fragment for row taps
     * and replaces any previous adapter.
     */
    public void onDataReady() {
        FatcaStatusAdapter adapter = new FatcaStatusAdapter(getActivity(), fatcaResults, "link_aadhaar");
        adapter.setLinkListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();

        // recyclerView is set by initViews above; if that lookup failed, this line throws because
        // it is outside the catch.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnClickListener(this);

        // The menu caller passes no list, so it requests one; the reply reaches resultReceiver and
        // is drawn there.
        if (TextUtils.equals(fromAction, "menu")) {


            if (NetworkUtil.isNetworkConnected(getActivity())) {
                String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" + "#$#" + "GET_AADHAAR_COUNT";
                FatcaStatusTask fatcaStatusTask = new FatcaStatusTask(getActivity(), "com.galvino.camsnewdesign.LINK_AADHAAR_RESULT_RECEIVER_ACTION", "link_aadhaar_result", false);
                fatcaStatusTask.executeTask(AppUtils.buildArgUrl("/GetDetails", params));
            } else {
                AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } else {

            // The other callers draw the list and message that onCreate read from the arguments.
            showMessage();
        }


    }

    @Override
    public void onClick(View v) {
        // close_iv finishes the whole host activity, not only this fragment.
        if (v.getId() == R.id.close_iv) {

            getActivity().finish();
        } else if (v.getId() == R.id.message_tv) {

            try {
                // The check looks for the two characters backslash and n as text, not for a
                // newline. "A\\n\\nB" becomes "A<br/><br/>B", while a single pair stays as text;
                // with no pair at all, no dialog opens.
                if (!AppUtils.isEmpty(popupMessage) && popupMessage.contains("\\n")) {

                    String htmlMessage = popupMessage.replace("\\n\\n", "<br/><br/>");
                    AppUtils.showHtmlDialogWithBreaks(getActivity(), "", htmlMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens here, before any request is sent from onActivityCreated or the web
        // fragment callback, so every reply on this action reaches resultReceiver.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.LINK_AADHAAR_RESULT_RECEIVER_ACTION"));

        // "menu" and unknown values return early and leave fatcaResults as the empty list, so
        // nothing is drawn until a reply arrives.
        fromAction = getArguments().getString("action_from");
        if (TextUtils.equals(fromAction, "dialog")) {
            message = getArguments().getString("message");
            popupMessage = getArguments().getString("POPUP_MESSAGE");
        } else if (TextUtils.equals(fromAction, "aadhaar_Seeding_from_purchase")) {

            transactionType = getArguments().getString("transaction_type");
            popupMessage = getArguments().getString("POPUP_MESSAGE");
            amcCode = getArguments().getString("AMC_CODE");
            taxStatusCode = getArguments().getString("tax_status_code");
            // Replaces the field's empty list with the KYC profiles; onLinkClick skips its PAN
            // fallback when this list is non-empty.
            investorProfiles = getArguments().getParcelableArrayList("kyc_profile_result_list");
        } else {
            return;
        }

        // Both the dialog and purchase callers supply the rows under "aadhaar_seeding_result".
        fatcaResults = getArguments().getParcelableArrayList("aadhaar_seeding_result");


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aler_dialog_panlist, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the registration made in onCreate, so replies that arrive after destruction no
        // longer run this fragment's code.
        if (resultReceiver != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
        }
    }

    /**
     * A positive link_aadhaar_result or aadhaar_seeding_result replaces the list and both messages
     * and then redraws. Other result tags are ignored, and any non-positive status shows the
     * reply's message in a dialog.
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String status = intent.getStringExtra("service_status_code");
            String serviceResult = intent.getStringExtra("service_result");
            String msg = intent.getStringExtra("message");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.LINK_AADHAAR_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(status, "service_positive_result")) {
                    if (TextUtils.equals(serviceResult, "link_aadhaar_result")) {
                        fatcaResults = intent.getParcelableArrayListExtra("resultant_list");
                        message = intent.getStringExtra("message");
                        popupMessage = intent.getStringExtra("POPUP_MESSAGE");


                    } else if (TextUtils.equals(serviceResult, "aadhaar_seeding_result")) {
                        fatcaResults = intent.getParcelableArrayListExtra("resultant_list");
                        message = intent.getStringExtra("message");
                        popupMessage = intent.getStringExtra("POPUP_MESSAGE");

                        // An empty seeding list ends the flow: the same intent, with output "1"
                        // added, becomes the activity result before the activity finishes, and
                        // nothing is redrawn.
                        if(fatcaResults.size()<=0 ){


                            intent.putExtra("output","1");

                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();

                            return;

                        }
                    } else {
                        return;
                    }


                    showMessage();
                } else {

                    AppUtils.showInfoDialog(getActivity(), msg);
                }
            }

        }
    };


}
