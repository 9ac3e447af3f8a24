/*
 * Resolves data binding classes for sixteen layouts of the app. The static layoutIds table turns
 * an R.layout id into a local constant from 1 to 16. getDataBinder looks that constant up, checks
 * that the root view's tag reads "layout/<name>_0" for the same layout, and constructs the
 * matching binding over the view. getLayoutId runs the other way: it takes such a tag back to a
 * resource id by comparing resource entry names. convertBrIdToString names the variable ids that
 * the bindings' setVariable methods take, and collectDependencies adds the base adapters mapper as
 * a further source of bindings.
 */
package com.caldano;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.FenroTro.R;
import com.caldano.databinding.AddDevicePopupBindingImpl;
import com.caldano.databinding.AppBarLayoutBindingImpl;
import com.caldano.databinding.BankAccountFormBinding;
import com.caldano.databinding.MandateDetailListItemBinding;
import com.caldano.databinding.MandateFormBinding;
import com.caldano.databinding.MandateListingItemBindingImpl;
import com.caldano.databinding.MandateSummaryItemBinding;
import com.caldano.databinding.MandateTrackerBinding;
import com.caldano.databinding.RedeemBinding;
import com.caldano.databinding.RegMandateWebViewLayoutBinding;
import com.caldano.databinding.RegisterMandateBinding;
import com.caldano.databinding.RegisterMandateDetailsBinding;
import com.caldano.databinding.SelectBankBinding;
import com.caldano.databinding.SelectPreFillSummaryBindingImpl;
import com.caldano.databinding.StatusItemBinding;
import com.caldano.databinding.SwitchBinding;

import java.util.ArrayList;
import java.util.List;

public class MandateBinderMapper extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean that the layout is not handled here.
   */
  private static final int LAYOUT_DASHBOARDTRANSACTIONACTIVITY = 1;

  private static final int LAYOUT_FRAGMENTADDDEVICEPOPUP = 2;

  private static final int LAYOUT_FRAGMENTCIMBANKLIST = 3;

  private static final int LAYOUT_FRAGMENTDASHBOARDREDEEMLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTDASHBOARDSWITCHLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTMANDATEDETAILVIEWLAYOUT = 6;

  private static final int LAYOUT_FRAGMENTMANDATEDOCUPLOAD = 7;

  private static final int LAYOUT_FRAGMENTMANDATELISTING = 8;

  private static final int LAYOUT_FRAGMENTMANDATESTATUSTRACKING = 9;

  private static final int LAYOUT_FRAGMENTNEWMANDATEBANK = 10;

  private static final int LAYOUT_FRAGMENTNEWMANDATEREGISTRATION = 11;

  private static final int LAYOUT_FRAGMENTREGMANDATEWEBVIEWLAYOUT = 12;

  private static final int LAYOUT_MANDATEDETAILLISTITEM = 13;

  private static final int LAYOUT_MANDATELISTINGITEM = 14;

  private static final int LAYOUT_NEWMANDATEBANKLISTITEM = 15;

  private static final int LAYOUT_REGMANDATETRACKERITEMLAYOUT = 16;

  /**
   * Maps each handled R.layout id to its local constant. It is sized for the sixteen entries put
   * in the static block below, and nothing else in the class writes to it.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(16);

  static {
    // Which binding a layout gets is decided here and in the matching switch case, so a layout
    // must be added in both places. Without an entry here getDataBinder returns null at once;
    // without a case it falls through the switch and also returns null.
    layoutIds.put(R.layout.dashboard_transaction_activity, LAYOUT_DASHBOARDTRANSACTIONACTIVITY);
    layoutIds.put(R.layout.fragment_add_device_popup, LAYOUT_FRAGMENTADDDEVICEPOPUP);
    layoutIds.put(R.layout.fragment_cim_bank_list, LAYOUT_FRAGMENTCIMBANKLIST);
    layoutIds.put(R.layout.fragment_dashboard_redeem_layout, LAYOUT_FRAGMENTDASHBOARDREDEEMLAYOUT);
    layoutIds.put(R.layout.fragment_dashboard_switch_layout, LAYOUT_FRAGMENTDASHBOARDSWITCHLAYOUT);
    layoutIds.put(R.layout.fragment_mandate_detail_view_layout, LAYOUT_FRAGMENTMANDATEDETAILVIEWLAYOUT);
    layoutIds.put(R.layout.fragment_mandate_doc_upload, LAYOUT_FRAGMENTMANDATEDOCUPLOAD);
    layoutIds.put(R.layout.fragment_mandate_listing, LAYOUT_FRAGMENTMANDATELISTING);
    layoutIds.put(R.layout.fragment_mandate_status_tracking, LAYOUT_FRAGMENTMANDATESTATUSTRACKING);
    layoutIds.put(R.layout.fragment_new_mandate_bank, LAYOUT_FRAGMENTNEWMANDATEBANK);
    layoutIds.put(R.layout.fragment_new_mandate_registration, LAYOUT_FRAGMENTNEWMANDATEREGISTRATION);
    layoutIds.put(R.layout.fragment_reg_mandate_web_view_layout, LAYOUT_FRAGMENTREGMANDATEWEBVIEWLAYOUT);
    layoutIds.put(R.layout.mandate_detail_list_item, LAYOUT_MANDATEDETAILLISTITEM);
    layoutIds.put(R.layout.mandate_listing_item, LAYOUT_MANDATELISTINGITEM);
    layoutIds.put(R.layout.new_mandate_bank_list_item, LAYOUT_NEWMANDATEBANKLISTITEM);
    layoutIds.put(R.layout.reg_mandate_tracker_item_layout, LAYOUT_REGMANDATETRACKERITEMLAYOUT);
  }

  /**
   * Returns null without touching the view for a layout id not in layoutIds. For a handled layout
   * the view must carry a tag: a null tag raises RuntimeException, and a tag that is not exactly
   * the expected string raises IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, R.layout.mandate_listing_item yields 14, which selects the case that builds
    // MandateListingItemBindingImpl when the tag is "layout/mandate_listing_item_0"; an unknown id
    // yields 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with equals, so a tag of another type, or one with a suffix other than
      // _0, is rejected rather than converted.
      switch(localizedLayoutId) {
        case  LAYOUT_DASHBOARDTRANSACTIONACTIVITY: {
          if("layout/dashboard_transaction_activity_0".equals(tag)) {
            return new AppBarLayoutBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_transaction_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDDEVICEPOPUP: {
          if("layout/fragment_add_device_popup_0".equals(tag)) {
            return new AddDevicePopupBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_device_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCIMBANKLIST: {
          if("layout/fragment_cim_bank_list_0".equals(tag)) {
            return new SelectBankBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cim_bank_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDREDEEMLAYOUT: {
          if("layout/fragment_dashboard_redeem_layout_0".equals(tag)) {
            return new RedeemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_redeem_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDSWITCHLAYOUT: {
          if("layout/fragment_dashboard_switch_layout_0".equals(tag)) {
            return new SwitchBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_switch_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANDATEDETAILVIEWLAYOUT: {
          if("layout/fragment_mandate_detail_view_layout_0".equals(tag)) {
            return new RegisterMandateDetailsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mandate_detail_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANDATEDOCUPLOAD: {
          if("layout/fragment_mandate_doc_upload_0".equals(tag)) {
            return new MandateSummaryItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mandate_doc_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANDATELISTING: {
          if("layout/fragment_mandate_listing_0".equals(tag)) {
            return new RegisterMandateBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mandate_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANDATESTATUSTRACKING: {
          if("layout/fragment_mandate_status_tracking_0".equals(tag)) {
            return new MandateTrackerBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mandate_status_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMANDATEBANK: {
          if("layout/fragment_new_mandate_bank_0".equals(tag)) {
            return new BankAccountFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_mandate_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMANDATEREGISTRATION: {
          if("layout/fragment_new_mandate_registration_0".equals(tag)) {
            return new MandateFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_mandate_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGMANDATEWEBVIEWLAYOUT: {
          if("layout/fragment_reg_mandate_web_view_layout_0".equals(tag)) {
            return new RegMandateWebViewLayoutBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reg_mandate_web_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MANDATEDETAILLISTITEM: {
          if("layout/mandate_detail_list_item_0".equals(tag)) {
            return new MandateDetailListItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for mandate_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MANDATELISTINGITEM: {
          if("layout/mandate_listing_item_0".equals(tag)) {
            return new MandateListingItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for mandate_listing_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMANDATEBANKLISTITEM: {
          if("layout/new_mandate_bank_list_item_0".equals(tag)) {
            return new SelectPreFillSummaryBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for new_mandate_bank_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REGMANDATETRACKERITEMLAYOUT: {
          if("layout/reg_mandate_tracker_item_layout_0".equals(tag)) {
            return new StatusItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for reg_mandate_tracker_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutIds, since every constant from 1 to 16 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Returns null for a null or empty array and for any layout not in layoutIds. For a handled
   * layout it only checks that the first view has a tag, throwing RuntimeException if not, and
   * then also returns null, so no layout here gets a binding over several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/fragment_mandate_listing_0", or 0 for a layout
   * this mapper does not handle.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects null and any tag not shaped like "layout/<name>_0", answering 0 for no match.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix:
    // "layout/mandate_listing_item_0" (29 characters) gives substring(7, 27), which is
    // "mandate_listing_item".
    String name = tag.substring(7, tag.length() - 2);
    // Linear scan over all handled layouts that asks the app's Resources, through
    // CamsApplication.getAppContext() on each pass, for each id's entry name. The first id whose
    // name equals the stripped name is returned.
    for (int i = 0; i < layoutIds.size(); i++) {
      int layoutId = layoutIds.keyAt(i);
      if (name.equals(CamsApplication.getAppContext().getResources().getResourceEntryName(layoutId))) {
        return layoutId;
      }
    }
    return 0;
  }

  /**
   * The name of a variable id that the binding classes' setVariable takes (the ids their setters
   * notify), or null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids 3 and 5 match the mandate and summary ids that MandateListingItemBindingImpl and
    // SelectPreFillSummaryBindingImpl accept in setVariable. Id 2 and any id outside 0 to 6 give
    // null.
    switch (localId) {
      case 0: return "_all";
      case 1: return "mandateModel";
      case 3: return "mandate";
      case 4: return "summaryModel";
      case 5: return "summary";
      case 6: return "viewModel";
      default: return null;
    }
  }

  /**
   * Returns a fresh one-element list on each call holding a new base adapters
   * DataBinderMapperImpl, so layouts of that module are resolved by that mapper rather than by
   * this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
