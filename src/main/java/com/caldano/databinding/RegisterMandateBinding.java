/*
 * Binds the register mandate screen, which has no bound variables or expressions. The constructor
 * resolves eight view slots, passes six to the base and resets the tags. Dirty tracking still
 * runs: invalidateAll sets one bit and requests a rebind, and executeBindings only clears that
 * bit.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

public class RegisterMandateBinding extends RegisterMandateBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 to 7 come from view ids. Slots 0 and 1, the root and the shimmer layout, come from
   * binding tags.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.pan_label_tv, 3);
    sViewsWithIds.put(R.id.pan_tv, 4);
    sViewsWithIds.put(R.id.register_new_mandate_tv, 5);
    sViewsWithIds.put(R.id.list_cv, 6);
    sViewsWithIds.put(R.id.register_mandate_summary_rv, 7);
  }

  /**
   * Root constraint layout in slot 0, kept only so that its tag can be reset.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces that with 0x1.
   */
  private long mDirtyFlags = -1L;

  public RegisterMandateBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root, the shimmer layout and the six views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RegisterMandateBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The shimmer layout is the other tagged view, so its tag is reset like the root's.
    this.shimmerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 there is no observed field to report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so a pass only clears the flags, and hasPendingBindings then returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
