/*
 * Shows the detail rows of one mandate, whose id comes from the "mandate_id" argument. The view
 * model is built from that id and publishes a detail model through LiveData. When the status is
 * "1", the observer hides the shimmer placeholder and reveals the list card. Otherwise it hides
 * the shimmer and asks the view model to show its status dialog. Rows reach the screen because the
 * adapter wraps the same detailList that the observer fills, followed by notifyDataSetChanged.
 */
package com.caldano.mandate;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.caldano.adapters.MandateDetailAdapter;
import com.caldano.databinding.ShimmerListBaseBinding;
import com.caldano.model.CommonMandate;
import com.caldano.model.RegisterMandateListDetailModel;
import com.caldano.viewmodel.MandateSummaryViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MandateDetailFragment extends Fragment {

    private ShimmerListBaseBinding binding;
    private ShimmerFrameLayout shimmerContainer;
    private CardView listCard;
    private MandateSummaryViewModel viewModel;
    private String mandateId;
    private ArrayList<CommonMandate> detailList;
    private MandateDetailAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mandate_detail_view_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailList = new ArrayList<>();
        // Arguments are required here: requireNonNull throws if the fragment has no bundle, while
        // a missing key only leaves mandateId null.
        mandateId = Objects.requireNonNull(getArguments()).getString("mandate_id");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the host activity's hierarchy rather than through the binding, so
        // these ids must resolve there; requireNonNull throws if no activity is attached.
        shimmerContainer = Objects.requireNonNull(getActivity()).findViewById(R.id.shimmer_view_container);
        listCard = getActivity().findViewById(R.id.list_cv);
        RecyclerView mRecyclerView = getActivity().findViewById(R.id.register_mandate_details_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scheduleLayoutAnimation();
        Application applicationContext = Objects.requireNonNull(getActivity()).getApplication();
        MandateSummaryViewModel.MandateSummaryViewModelFactory factory = new MandateSummaryViewModel.MandateSummaryViewModelFactory(applicationContext, getActivity(), mandateId);
        viewModel = ViewModelProviders.of(this, factory).get(MandateSummaryViewModel.class);
        // detailList lives as long as the fragment instance, so it is emptied before a recreated
        // view starts observing again.
        detailList.clear();
        // The adapter is created on the next line and must exist before the first update reaches
        // onChanged, which calls adapter.notifyDataSetChanged().
        observeViewModel(viewModel);
        adapter = new MandateDetailAdapter(detailList);
        mRecyclerView.setAdapter(adapter);

    }

    private void observeViewModel(MandateSummaryViewModel viewModel) {
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so a
        // recreated view does not leave an old observer behind.
        viewModel.getMandateDetailsLiveData().observe(getViewLifecycleOwner(), new Observer<RegisterMandateListDetailModel>() {
            @Override
            public void onChanged(RegisterMandateListDetailModel body) {
                // TextUtils.equals accepts a null status, which falls into the error branch.
                if (TextUtils.equals(body.getStatus(), "1")) {

                    if (detailList != null) {
                        shimmerContainer.setVisibility(View.GONE);
                        listCard.setVisibility(View.VISIBLE);
                        // Rows are appended to whatever the list already holds; nothing is
                        // replaced.
                        detailList.addAll(body.getMandateDetailList());
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    shimmerContainer.setVisibility(View.GONE);
                    viewModel.showStatusDialog();

                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();

    }

    private HashMap viewCache;
}
