/*
 * Shows pending FP status rows grouped into one section per AMC. onCreateView registers the local
 * receiver before initViews sends the FP_PENDING_STATUS request, so the reply is not missed. The
 * receiver removes repeats from the reply's amc_list and splits each "first~second" entry. For
 * each entry it builds an FpStatusAdapter section from the rows whose AMC code equals the entry's
 * first part. The sectioned adapter is set only when the reply holds rows; otherwise the views
 * stay as inflated.
 */
package com.caldano.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.FpStatusAdapter;
import com.caldano.objects.ChannelInfo;
import com.caldano.objects.FpStatusListResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class FpStatusFragment extends Fragment {

    private RecyclerView fpList;
    private LocalBroadcastManager broadcastManager;

    private TextView noDataView;

    /**
     * Returns new FpStatusListResult objects, each with a freshly built ChannelInfo that holds
     * only the nine copied fields. Rows whose getAmcCode differs from amcCode are left out, and so
     * is a null code when amcCode is not null. An empty input gives an empty list.
     */
    private ArrayList<FpStatusListResult> filterByAmc(String amcCode, ArrayList<FpStatusListResult> result) {

        ArrayList<FpStatusListResult> channelListFiltered = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {

            if(TextUtils.equals(amcCode,result.get(i).getChannelInfo().getAmcCode())) {

                ChannelInfo channelInfo = new ChannelInfo();

                channelInfo.setAmcCode(result.get(i).getChannelInfo().getAmcCode());
                channelInfo.setFpName(result.get(i).getChannelInfo().getFpName());
                channelInfo.setEmail(result.get(i).getChannelInfo().getEmail());
                channelInfo.setChannelCode(result.get(i).getChannelInfo().getChannelCode());
                channelInfo.setMobile(result.get(i).getChannelInfo().getMobile());
                channelInfo.setEun(result.get(i).getChannelInfo().getEun());
                channelInfo.setPan(result.get(i).getChannelInfo().getPan());
                channelInfo.setArn(result.get(i).getChannelInfo().getArn());
                channelInfo.setChannelOrder(result.get(i).getChannelInfo().getChannelOrder());
                channelListFiltered.add(new FpStatusListResult(channelInfo));

            }

        }

        return channelListFiltered;


    }
    private void initViews(View rootView) {
        fpList = rootView.findViewById(R.id.fp_status_list);
        fpList.setHasFixedSize(true);
        noDataView=rootView.findViewById(R.id.no_data_tv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        fpList.setLayoutManager(layoutManager);
        fpList.setItemAnimator(new DefaultItemAnimator());


        if (NetworkUtil.isNetworkConnected(getActivity())) {


            // Fields are joined with "#$#": user id, session id, a URL-encoded space, then the
            // operation name. The reply comes tagged fp_status_result on
            // fp_status_result_receiver_action.
            String params = CamsApplication.getUserId()+"#$#"+CamsApplication.getSessionId()+"#$#%20#$#"+"FP_PENDING_STATUS";

            ServiceCallTask serviceCallTask = new ServiceCallTask(getActivity(), "fp_status_result_receiver_action", "fp_status_result");
            serviceCallTask.runTask(AppUtils.buildArgUrl("/GetDetails", params));

        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fp_status_layout, container, false);

        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("fp_status_result_receiver_action"));

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering when the view goes stops replies from writing to fpList and noDataView
        // after they are gone.
        broadcastManager.unregisterReceiver(resultReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        broadcastManager.unregisterReceiver(resultReceiver);
    }


    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String result = intent.getStringExtra("service_result");
            String status = intent.getStringExtra("service_status_code");


            if (TextUtils.equals(action, "fp_status_result_receiver_action")) {
                if (TextUtils.equals(status, "service_positive_result")) {
                    if (TextUtils.equals(result, "fp_status_result")) {
                        ArrayList<FpStatusListResult> fpStatusListResults=new ArrayList<>();
                        // The empty list created above is discarded and the reply's list is used
                        // instead.
                        fpStatusListResults = intent.getParcelableArrayListExtra("resultant_list");
                        ArrayList<String> dataList=intent.getStringArrayListExtra("amc_list");
                        // The HashSet drops repeated AMC entries but keeps no fixed order, so the
                        // section order can vary between replies; ["X~1", "X~1", "Y~2"] gives two
                        // sections.
                        HashSet<String> set=new HashSet<>(dataList);
                        ArrayList<String> tempList=new ArrayList<>();
                        tempList.addAll(set);

                        ArrayList<String> amcNameList=new ArrayList<>();
                        ArrayList<String> amcCodeList=new ArrayList<>();

                        // each entry is "first~second"
                        for(int a=0;a<tempList.size();a++){

                            // Each entry must contain "~", since amcs[1] is read unconditionally.
                            String[] amcs=tempList.get(a).split("~");
                            amcNameList.add(amcs[0]);
                            amcCodeList.add(amcs[1]);


                        }
                        SectionedRecyclerViewAdapter combinedAdapter = new SectionedRecyclerViewAdapter();
                        for (int k = 0; k < amcNameList.size(); k++) {
                            // The trimmed first part is matched against each row's AMC code, and
                            // the trimmed second part is passed to the section's adapter.
                            String channelInfoFilter = amcNameList.get(k).trim();
                            ArrayList<FpStatusListResult> channelListFiltered = filterByAmc(channelInfoFilter, fpStatusListResults);
                            FpStatusAdapter fpStatusAdapter = new FpStatusAdapter(getActivity(), channelListFiltered,amcCodeList.get(k).trim());
                            combinedAdapter.addSection(fpStatusAdapter);

                        }

                        // Sections are built even for an empty reply, but then no adapter is set
                        // and both views keep their current visibility.
                        if (fpStatusListResults.size() > 0) {

                           fpList.setVisibility(View.VISIBLE);
                           noDataView.setVisibility(View.GONE);
                           fpList.setAdapter(combinedAdapter);

                        }

                    }

                } else if (TextUtils.equals(status, "Error")) {

                    // Errors are shown only for this request's tag; statuses other than positive
                    // and "Error" are ignored.
                    if (TextUtils.equals(result, "fp_status_result")) {

                        String msg = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(getActivity(), msg);
                    }

                }
            }

        }
    };
}
