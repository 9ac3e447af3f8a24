/*
 * Lists the user's registered mandates for one PAN at a time, lets the user switch PAN from a
 * dropdown, and opens the registration screen. onActivityCreated connects a RecyclerView to an
 * adapter over mandateList and gets a view model scoped to the activity. The PAN observer chooses
 * a PAN and asks for its summary, and the summary observer then refills mandateList in place. The
 * PAN dropdown and handleResult both lead back to loadMandateSummary or loadPanList, so every PAN
 * change ends in the summary observer.
 */
package com.caldano.mandate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.example.emandatelib.model.RegisterSummaryResponse;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.adapters.MandateListingAdapter;
import com.caldano.databinding.RegisterMandateBaseBinding;
import com.caldano.model.RegisterMandateListModel;
import com.caldano.model.RegisterMandatePANDetModel;
import com.caldano.redemption.DividerItemDecoration;
import com.caldano.utils.AppUtils;
import com.caldano.viewmodel.MandateRegistrationViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MandateListFragment extends Fragment implements View.OnClickListener
{
    private MandateRegistrationViewModel viewModel;

    private RegisterMandateBaseBinding binding;

    /**
     * The list given to the adapter. It is cleared and refilled in place, never replaced, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<RegisterSummaryResponse> mandateList;
    /**
     * Holds the PANs from the last status-Y PAN response. showPan checks it to decide whether a
     * returned PAN is already known.
     */
    private ArrayList<String> panList;
    private MandateListingAdapter adapter;
    /**
     * Holds the selected PAN. It is empty until the first PAN response picks one, and a non-empty
     * value is kept when the PAN list reloads.
     */
    private String pan;

    public MandateListFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These are created per fragment instance, not per view, so the list and the chosen PAN
        // survive when the view is recreated.
        mandateList = new ArrayList<>();
        panList = new ArrayList<>();
        pan = "";
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mandate_listing, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Context context = getContext();

        RecyclerView.LayoutManager mandateListManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        binding.summaryRecycler.setLayoutManager(mandateListManager);
        // requireNonNull throws if the fragment is not attached to an activity.
        binding.summaryRecycler.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity())));

        MandateRegistrationViewModel.MandateRegistrationViewModelFactory factory = new MandateRegistrationViewModel.MandateRegistrationViewModelFactory(
                getActivity().getApplication(), getActivity());
        // The shimmer starts before the observers are attached, so any result they deliver can
        // hide it again.
        showLoading();
        // Scoping to the activity keeps one view model and its LiveData across recreation of this
        // fragment's view.
        viewModel = ViewModelProviders.of(getActivity(), factory).get(MandateRegistrationViewModel.class);
        viewModel.setActivity(getActivity());  // a kept model opens its screens and dialogs on this activity, not on one a rotation destroyed
        observeViewModel(viewModel);

        binding.summaryRecycler.scheduleLayoutAnimation();

        // The adapter is built after the view model because it also takes the view model.
        adapter = new MandateListingAdapter(mandateList, viewModel);
        binding.summaryRecycler.setAdapter(adapter);
        binding.registerMandateButton.setOnClickListener(view -> openMandateDetails());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause()
    {
        // Stops the shimmer on pause so no loading animation keeps running off screen.
        hideLoading();
        super.onPause();
    }

    private void observeViewModel(MandateRegistrationViewModel viewModel)
    {
        // The observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and attached again on the next onActivityCreated.
        viewModel.getPanLiveData().observe(
                getViewLifecycleOwner(), (Observer<RegisterMandatePANDetModel>) resultModel ->
                {
                    String eRegister = resultModel.getStatus();

                    if (TextUtils.equals(eRegister, "Y"))
                    {
                        if (panList != null)
                        {
                            panList = resultModel.getPanList();

                            // Only an empty pan is replaced by the first entry. For example, with
                            // list [A, B], an empty pan becomes A, while a pan already set to B
                            // stays B.
                            if (AppUtils.isEmpty(pan))
                            {
                                pan = panList.get(0);
                            }

                            binding.pan.setText(pan);
                            viewModel.loadMandateSummary(pan);

                            // The dropdown icon and click handler are added only when more than
                            // one PAN exists; a single PAN leaves the field plain.
                            if (panList.size() > 1)
                            {
                                binding.pan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
                                binding.pan.setOnClickListener(this);
                            }
                        }
                    }
                    else if (TextUtils.equals(eRegister, "N"))
                    {
                        binding.shimmerLayout.setVisibility(View.GONE);
                        openMandateDetails();
                    }
                    else
                    {
                        binding.shimmerLayout.setVisibility(View.GONE);
                        this.viewModel.showStatusDialog();
                    }
                }
        );

        viewModel.getSummaryLiveData().observe(
                getViewLifecycleOwner(), (Observer<RegisterMandateListModel>) resultModel ->
                {
                    if (mandateList != null)
                    {
                        binding.shimmerLayout.setVisibility(View.GONE);

                        String eRegister = resultModel.getStatus();

                        // The list is replaced only for status Y with at least one entry. A Y with
                        // zero entries falls through to the status dialog rather than to
                        // registration, and N with entries still opens registration.
                        if (resultModel.getRegisterSummaryList().size() > 0 && TextUtils.equals(eRegister, "Y"))
                        {
                            mandateList.clear();

                            hideLoading();

                            mandateList.addAll(resultModel.getRegisterSummaryList());
                            Objects.requireNonNull(adapter).notifyDataSetChanged();
                        }
                        else if (TextUtils.equals(eRegister, "N"))
                        {
                            openMandateDetails();
                        }
                        else
                        {
                            this.viewModel.showStatusDialog();
                        }
                    }
                }
        );
    }

    /**
     * Called with a PAN returned by the registration screen. An unknown PAN reloads the PAN list,
     * and the PAN observer keeps this.pan because it is no longer empty. A known PAN loads its
     * summary directly.
     */
    private void showPan(String pan)
    {
        this.pan = pan;
        binding.shimmerLayout.startShimmer();
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        if (panList.indexOf(this.pan) == -1)
        {
            viewModel.loadPanList();
        }
        else
        {
            binding.pan.setText(this.pan);
            viewModel.loadMandateSummary(this.pan);
        }
    }

    /**
     * Starts CommonActivity with extras that name the details fragment and this list as the
     * caller. Because it is started from the activity with request code 801, the result goes to
     * the activity, not to this fragment.
     */
    private void openMandateDetails()
    {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "register_mandate_details_fragment");
        bundle.putString("action_from", "REGISTER_MANDATE_LIST_FRAGMENT");

        Intent intent = new Intent(getActivity(), CommonActivity.class);
        intent.putExtras(bundle);
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 801);
    }

    /**
     * Method used show PAN details in dropdown
     */
    private void showPanDialog()
    {
        // Copies panList into an array because AlertDialog.Builder.setItems takes an array.
        String[] mStringArray = new String[Objects.requireNonNull(panList).size()];
        mStringArray = panList.toArray(mStringArray);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        // Picking a PAN clears the rows and shows the shimmer at once. The summary observer
        // refills the list and hides the shimmer when the new data arrives.
        dialogBuilder.setItems(mStringArray, (dialog, pos) ->
        {
            showLoading();
            mandateList.clear();
            pan = panList.get(pos);
            binding.pan.setText(panList.get(pos));
            viewModel.loadMandateSummary(panList.get(pos));
        });

        android.app.AlertDialog panDialog = dialogBuilder.create();
        Objects.requireNonNull(panDialog).setCanceledOnTouchOutside(true);

        panDialog.show();
    }

    @Override
    public void onClick(View view)
    {
        if (Objects.requireNonNull(view).getId() == R.id.pan_tv)
        {
            showPanDialog();
        }
    }

    /**
     * Show shimmer loading while the mandate list loads
     */
    private void showLoading()
    {
        binding.shimmerLayout.startShimmer();
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        // The list card is hidden while loading. The header is left as it is here and is made
        // visible in hideLoading.
        binding.listCard.setVisibility(View.GONE);
    }

    /**
     * Hide shimmer loading and show the mandate list
     */
    private void hideLoading()
    {
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);

        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.listCard.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the result returned from the mandate registration screen
     *
     * @param data Intent
     */
    public void handleResult(Intent data)
    {
        try
        {
            String mStatus = data.getStringExtra("status");

            // Status 1 re-selects the returned PAN and, when action is 502, also opens the tracker
            // for the returned mandate id. Status X re-selects the PAN and shows the application's
            // exit message. Any other status changes nothing.
            if (TextUtils.equals(mStatus, "1"))
            {
                String mPan = data.getStringExtra("pan");
                showPan( mPan);

                int action = data.getIntExtra("action", 0);
                if (action == 502)
                {
                    String mandateId = data.getStringExtra("mandate_id");

                    viewModel.openMandateTracker(mandateId);
                }
            }
            else if (TextUtils.equals(mStatus, "X"))
            {
                String mPan = data.getStringExtra("pan");
                showPan( mPan);
                AppUtils.showHtmlDialogWithBreaks(Objects.requireNonNull(getActivity()), "", CamsApplication.getMandateExitMessage());
            }
        }
        catch (Exception e)
        {
            // Any exception, including one from a null Intent, is only printed, and the screen
            // stays as it was.
            e.printStackTrace();
        }
    }

    private HashMap viewCache;

    public void clearViewCache()
    {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }

    }
}
