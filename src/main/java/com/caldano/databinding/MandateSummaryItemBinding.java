/*
 * Binds one mandate summary card and copies five string fields from a mandate response into the
 * value text views. It also wires the summary row's click to the summary view model. Setting
 * either variable sets a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the object's lock and updates only the views whose inputs changed. A click
 * reaches onIndexClick through an IndexClickListener built with index 1, and it calls
 * requestPermission on the view model if one is set.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;
import com.example.emandatelib.model.RegisterMandateDetailsResponse;
import com.caldano.listeners.IndexClickListener;
import com.caldano.viewmodel.MandateDetailsViewModel;

public class MandateSummaryItemBinding extends MandateSummaryBaseBinding implements IndexClickListener.IndexCallback {
  /**
   * There are no included layouts, so mapBindings only resolves views by id and by binding tag.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 8 to 15. Slots 0 to 7 are filled from views that carry binding tags,
   * giving the 16 slots passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shimmer_view_container, 8);
    sViewsWithIds.put(R.id.details_cv, 9);
    sViewsWithIds.put(R.id.com_man_sum_up_bankname_label_tv, 10);
    sViewsWithIds.put(R.id.com_man_sum_up_accno_label_tv, 11);
    sViewsWithIds.put(R.id.com_man_sum_up_ifsccode_label_tv, 12);
    sViewsWithIds.put(R.id.common_mandate_dum_view, 13);
    sViewsWithIds.put(R.id.com_man_sum_up_branchname_label_tv, 14);
    sViewsWithIds.put(R.id.com_man_sum_up_amount_label_tv, 15);
  }

  /**
   * Card in slot 1, kept only so that its tag can be reset.
   */
  private final CardView mboundView1;

  /**
   * One listener for the summary row, created once and attached only on a full rebind.
   */
  private final View.OnClickListener mCallback2;

  /**
   * Pending changes as bits (listed at the end of the class): 0x1 is the mandate model, 0x2 the
   * summary model, 0x4 a full rebind. It starts with every bit set, and the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public MandateSummaryItemBinding(DataBindingComponent bindingComponent, View root) {
    // Resolves the 16 view slots from the inflated layout before delegating to the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private MandateSummaryItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
        );
    // Resets the tags that mapBindings used to find these views; the root instead receives the
    // binding's own tag through setRootTag.
    this.accountNumber.setTag(null);
    this.amount.setTag(null);
    this.bankName.setTag(null);
    this.branchName.setTag(null);
    this.sumUpLayout.setTag(null);
    this.ifscCode.setTag(null);
    this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
    this.mboundView1.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new IndexClickListener(this, 1);
    // Marks the card fully dirty, so the first pass fills the texts and attaches the click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-rebind bit is set. Both checks in executeBindings include 0x4 (masks 0x5
        // and 0x4), so it acts as a change of every input.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit is a change not yet applied to the views.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // variable ids: 4 is summaryModel, 1 is mandateModel
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setSummaryModel((MandateDetailsViewModel) variable);
    }
    else if (1 == variableId) {
      setMandateModel((com.example.emandatelib.model.RegisterMandateDetailsResponse) variable);
    }
    else {
      // Other ids are not variables of this layout; false tells the caller that nothing was set.
      variableSet = false;
    }
    return variableSet;
  }

  public void setSummaryModel(MandateDetailsViewModel SummaryModel) {
    this.mSummaryModel = SummaryModel;
    synchronized(this) {
      // Bit 0x2 is in neither mask of executeBindings, so a new summary model updates no view. The
      // click callback reads mSummaryModel when the click happens.
      mDirtyFlags |= 0x2L;
    }
    // Property id 4 is the summaryModel variable, matching setVariable.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public void setMandateModel(RegisterMandateDetailsResponse mandateModel) {
    this.mMandateModel = mandateModel;
    synchronized(this) {
      // Bit 0x1 is inside the 0x5 mask, so the next pass rewrites all five text views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot and clears it under the lock; a setter that runs during the pass sets fresh
    // bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String mandateModelMandateAmount = null;
    // Read once into a local, so that all five getters below use the same object even if the
    // setter runs meanwhile.
    com.example.emandatelib.model.RegisterMandateDetailsResponse mandateModel = mMandateModel;
    java.lang.String mandateModelBankName = null;
    java.lang.String mandateModelBranchName = null;
    java.lang.String mandateModelAccNo = null;
    java.lang.String mandateModelIfscCode = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // With a null model the five strings stay null and are passed to setText as null, which
        // leaves the fields empty.
        if (mandateModel != null) {
            // read mandateModel.bankName
            mandateModelBankName = mandateModel.getBankName();
            // read mandateModel.mandateAmount
            mandateModelMandateAmount = mandateModel.getMandateAmount();
            // read mandateModel.branchName
            mandateModelBranchName = mandateModel.getBranchName();
            // read mandateModel.ifscCode
            mandateModelIfscCode = mandateModel.getIfscCode();
            // read mandateModel.accNo
            mandateModelAccNo = mandateModel.getAccNo();
        }
    }
    // Example: after setMandateModel the flags are 0x1, and 0x1 & 0x5 is nonzero, so the texts are
    // set but the listener is not. After invalidateAll the flags are 0x4, which passes both
    // checks.
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountNumber, mandateModelAccNo);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, mandateModelMandateAmount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankName, mandateModelBankName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.branchName, mandateModelBranchName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ifscCode, mandateModelIfscCode);
    }
    // The listener depends on no variable, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {

        this.sumUpLayout.setOnClickListener(mCallback2);
    }
  }
  @Override
  public final void onIndexClick(int index, View view) {
        // Local copy, so that the null test and the call use the same reference.
        com.caldano.viewmodel.MandateDetailsViewModel summaryModel = mSummaryModel;
        // summaryModel != null
        boolean summaryModelJavaLangObjectNull = false;



        // A click before setSummaryModel, or after it is given null, does nothing.
        summaryModelJavaLangObjectNull = (summaryModel) != (null);
        if (summaryModelJavaLangObjectNull) {


            summaryModel.requestPermission();
        }
  }
  /* flag mapping
        flag 0 (0x1L): mandateModel
        flag 1 (0x2L): summaryModel
        flag 2 (0x4L): null
    flag mapping end*/
}
