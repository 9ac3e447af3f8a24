/*
 * Resolves data-binding classes for fifteen app layouts, starting from either a layout resource id
 * or a layout tag string. A static table gives each layout id an index from 1 to 15. getDataBinder
 * looks up that index, checks that the inflated root view carries the matching tag, and constructs
 * the binding class for that layout. getLayoutId goes the other way, from a tag to a resource id.
 * Ids and tags outside the table yield null or 0, which leaves them to the mapper returned by
 * collectDependencies.
 */
package com.caldano;

import databinding.DashboardTransactionActivityBinding;
import databinding.FragmentCimBankListBinding;
import databinding.FragmentDashboardRedeemLayoutBinding;
import databinding.FragmentDashboardSwitchLayoutBinding;
import databinding.FragmentMandateDetailViewLayoutBinding;
import databinding.FragmentMandateDocUploadBinding;
import databinding.FragmentMandateListingBinding;
import databinding.FragmentMandateStatusTrackingBinding;
import databinding.FragmentNewMandateBankBinding;
import databinding.FragmentNewMandateRegistrationBinding;
import databinding.FragmentRegMandateWebViewLayoutBinding;
import databinding.MandateDetailListItemBinding;
import databinding.MandateListingItemBinding;
import databinding.NewMandateBankListItemBinding;
import databinding.RegMandateTrackerItemLayoutBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the index of their binding class
    private static final SparseIntArray layoutIdMap;

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
        // a layout this mapper does not own. The initial capacity of 15 equals the number of
        // entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(15);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.dashboard_transaction_activity, 1);
        layoutIdMap.put(R.layout.fragment_cim_bank_list, 2);
        layoutIdMap.put(R.layout.fragment_dashboard_redeem_layout, 3);
        layoutIdMap.put(R.layout.fragment_dashboard_switch_layout, 4);
        layoutIdMap.put(R.layout.fragment_mandate_detail_view_layout, 5);
        layoutIdMap.put(R.layout.fragment_mandate_doc_upload, 6);
        layoutIdMap.put(R.layout.fragment_mandate_listing, 7);
        layoutIdMap.put(R.layout.fragment_mandate_status_tracking, 8);
        layoutIdMap.put(R.layout.fragment_new_mandate_bank, 9);
        layoutIdMap.put(R.layout.fragment_new_mandate_registration, 10);
        layoutIdMap.put(R.layout.fragment_reg_mandate_web_view_layout, 11);
        layoutIdMap.put(R.layout.mandate_detail_list_item, 12);
        layoutIdMap.put(R.layout.mandate_listing_item, 13);
        layoutIdMap.put(R.layout.new_mandate_bank_list_item, 14);
        layoutIdMap.put(R.layout.reg_mandate_tracker_item_layout, 15);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for its single element, the base adapters mapper from the data binding
        // library, which the library can consult for layouts and binding ids that this class
        // answers with null or 0.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id absent from the table reads as 0, so the check below returns null and lets the
        // lookup move on to another mapper instead of throwing.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A tag is required. A view without one skips the switch and reaches the RuntimeException
        // at the end of the method.
        Object tag = view.getTag();
        if (tag != null) {
            // Each case accepts only its own tag, so a mismatch throws rather than binding the
            // wrong class. For example, R.layout.fragment_mandate_listing maps to 7, and its view
            // must carry the tag "layout/fragment_mandate_listing_0". Any other tag raises
            // IllegalArgumentException naming that layout. These tag strings must stay identical
            // to those in getLayoutId.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/dashboard_transaction_activity_0".equals(tag)) {
                        return new DashboardTransactionActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_transaction_activity is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_cim_bank_list_0".equals(tag)) {
                        return new FragmentCimBankListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cim_bank_list is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_dashboard_redeem_layout_0".equals(tag)) {
                        return new FragmentDashboardRedeemLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard_redeem_layout is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_dashboard_switch_layout_0".equals(tag)) {
                        return new FragmentDashboardSwitchLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard_switch_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_mandate_detail_view_layout_0".equals(tag)) {
                        return new FragmentMandateDetailViewLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mandate_detail_view_layout is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_mandate_doc_upload_0".equals(tag)) {
                        return new FragmentMandateDocUploadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mandate_doc_upload is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_mandate_listing_0".equals(tag)) {
                        return new FragmentMandateListingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mandate_listing is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_mandate_status_tracking_0".equals(tag)) {
                        return new FragmentMandateStatusTrackingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mandate_status_tracking is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_new_mandate_bank_0".equals(tag)) {
                        return new FragmentNewMandateBankBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_mandate_bank is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_new_mandate_registration_0".equals(tag)) {
                        return new FragmentNewMandateRegistrationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_mandate_registration is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_reg_mandate_web_view_layout_0".equals(tag)) {
                        return new FragmentRegMandateWebViewLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reg_mandate_web_view_layout is invalid. Received: " + tag);
                case 12:
                    if ("layout/mandate_detail_list_item_0".equals(tag)) {
                        return new MandateDetailListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mandate_detail_list_item is invalid. Received: " + tag);
                case 13:
                    if ("layout/mandate_listing_item_0".equals(tag)) {
                        return new MandateListingItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for mandate_listing_item is invalid. Received: " + tag);
                case 14:
                    if ("layout/new_mandate_bank_list_item_0".equals(tag)) {
                        return new NewMandateBankListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for new_mandate_bank_list_item is invalid. Received: " + tag);
                case 15:
                    if ("layout/reg_mandate_tracker_item_layout_0".equals(tag)) {
                        return new RegMandateTrackerItemLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reg_mandate_tracker_item_layout is invalid. Received: " + tag);
                // The table only holds values 1 to 15, and each has a case above. This branch is
                // therefore reached only if an index is added to the table without a matching
                // case.
                default:
                    return null;
            }
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout in the table is bound from several root views here, so this overload returns
        // null whenever it returns. It still throws when a layout from the table arrives with an
        // untagged first view. A null or empty array, or an unknown id, skips that check.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIdMap.get(layoutId);
            if (localizedLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns the layout resource id for a layout tag of one of the fifteen layouts, or 0 so that
     * another mapper can resolve it.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is treated like an unknown one and returns 0, since a switch on a null String
        // would throw NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Adding a layout means keeping four places in step: the static table, the switch in
        // getDataBinder, this switch, and the imported binding class.
        switch (tag) {
            case "layout/dashboard_transaction_activity_0":
                return R.layout.dashboard_transaction_activity;
            case "layout/fragment_cim_bank_list_0":
                return R.layout.fragment_cim_bank_list;
            case "layout/fragment_dashboard_redeem_layout_0":
                return R.layout.fragment_dashboard_redeem_layout;
            case "layout/fragment_dashboard_switch_layout_0":
                return R.layout.fragment_dashboard_switch_layout;
            case "layout/fragment_mandate_detail_view_layout_0":
                return R.layout.fragment_mandate_detail_view_layout;
            case "layout/fragment_mandate_doc_upload_0":
                return R.layout.fragment_mandate_doc_upload;
            case "layout/fragment_mandate_listing_0":
                return R.layout.fragment_mandate_listing;
            case "layout/fragment_mandate_status_tracking_0":
                return R.layout.fragment_mandate_status_tracking;
            case "layout/fragment_new_mandate_bank_0":
                return R.layout.fragment_new_mandate_bank;
            case "layout/fragment_new_mandate_registration_0":
                return R.layout.fragment_new_mandate_registration;
            case "layout/fragment_reg_mandate_web_view_layout_0":
                return R.layout.fragment_reg_mandate_web_view_layout;
            case "layout/mandate_detail_list_item_0":
                return R.layout.mandate_detail_list_item;
            case "layout/mandate_listing_item_0":
                return R.layout.mandate_listing_item;
            case "layout/new_mandate_bank_list_item_0":
                return R.layout.new_mandate_bank_list_item;
            case "layout/reg_mandate_tracker_item_layout_0":
                return R.layout.reg_mandate_tracker_item_layout;
            // 0 signals "not found"; Android never assigns 0 as a resource id, so callers can test
            // for it.
            default:
                return 0;
        }
    }

    /**
     * Binding resource names are not known to this mapper. Returning null lets the mappers from
     * collectDependencies resolve them.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
