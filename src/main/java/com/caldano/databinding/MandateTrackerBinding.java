/*
 * Binds the mandate tracker screen: a scroll view whose container includes the same item layout
 * four times. The static include table maps those includes to slots, mapBindings builds the child
 * bindings, and the constructor passes them to the base as the first to fourth trackers. The
 * screen has no expressions of its own. invalidateAll, hasPendingBindings and executeBindings each
 * pass through to the four children. A change reported by a child only sets that child's dirty
 * bit.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

public class MandateTrackerBinding extends MandateTrackerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the 6 binding slots. The four item layouts are included under slot 1, the tracker
    // container, and fill slots 2 to 5 in the order of the steps on screen: form (fourth), cams
    // (third), bank (second), activation (first).
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"reg_mandate_tracker_item_layout", "reg_mandate_tracker_item_layout", "reg_mandate_tracker_item_layout", "reg_mandate_tracker_item_layout"},
            new int[] {4, 2, 3, 5},
            new int[] {R.layout.reg_mandate_tracker_item_layout,
                R.layout.reg_mandate_tracker_item_layout,
                R.layout.reg_mandate_tracker_item_layout,
                R.layout.reg_mandate_tracker_item_layout});
    // No view is looked up by id; all six slots come from tags and includes.
    sViewsWithIds = null;
  }

  /**
   * Root scroll view in slot 0, kept only so that its tag can be reset.
   */
  private final NestedScrollView mboundView0;

  /**
   * One bit per child (0x1 first, 0x2 second, 0x4 third, 0x8 fourth) plus 0x10 for a full rebind.
   * It starts with every bit set, and invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public MandateTrackerBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root, the container and the four included items.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MandateTrackerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 4 gives one observed slot per item; onFieldChange numbers them 0
    // first, 1 second, 2 third, 3 fourth. Items come from slots 5, 4, 3 and 2 in that argument
    // order.
    super(bindingComponent, root, 4
        , (com.caldano.databinding.MandateTrackerItemBinding) bindings[5]
        , (com.caldano.databinding.MandateTrackerItemBinding) bindings[4]
        , (com.caldano.databinding.MandateTrackerItemBinding) bindings[3]
        , (com.caldano.databinding.MandateTrackerItemBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.trackerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-rebind bit is set here; the children are invalidated directly below so
        // that they redraw as well.
        mDirtyFlags = 0x10L;
    }
    // Children are visited in slot order 2 to 5: third, second, fourth, first.
    thirdTracker.invalidateAll();
    secondTracker.invalidateAll();
    fourthTracker.invalidateAll();
    firstTracker.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any child counts as pending for the screen, so a caller waiting on this
    // binding also waits for the items.
    if (thirdTracker.hasPendingBindings()) {
        return true;
    }
    if (secondTracker.hasPendingBindings()) {
        return true;
    }
    if (fourthTracker.hasPendingBindings()) {
        return true;
    }
    if (firstTracker.hasPendingBindings()) {
        return true;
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
    // The switch key is the observed slot number given to the base constructor; unknown slots
    // report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeFirstTracker((com.caldano.databinding.MandateTrackerItemBinding) object, fieldId);
      case 1 :
        return onChangeSecondTracker((com.caldano.databinding.MandateTrackerItemBinding) object, fieldId);
      case 2 :
        return onChangeThirdTracker((com.caldano.databinding.MandateTrackerItemBinding) object, fieldId);
      case 3 :
        return onChangeFourthTracker((com.caldano.databinding.MandateTrackerItemBinding) object, fieldId);
    }
    return false;
  }
  // field id 0 reports a change of the whole included binding
  private boolean onChangeFirstTracker(MandateTrackerItemBinding FirstTracker, int fieldId) {
    // Only field id 0 marks this binding dirty and returns true; any other id is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                // Example: a change in firstTracker sets 0x1. The next executeBindings clears it
                // and runs all four child passes.
                mDirtyFlags |= 0x1L;
            }
            return true;
      }
    }
    return false;
  }
  private boolean onChangeSecondTracker(MandateTrackerItemBinding SecondTracker, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
      }
    }
    return false;
  }
  private boolean onChangeThirdTracker(MandateTrackerItemBinding ThirdTracker, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
      }
    }
    return false;
  }
  private boolean onChangeFourthTracker(MandateTrackerItemBinding FourthTracker, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The bits are cleared without being read, because every pass runs the same four child binds
      // whichever bit caused it.
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the child's pending bindings within this pass instead of leaving them
    // to the child's own scheduled frame.
    executeBindingsOn(thirdTracker);
    executeBindingsOn(secondTracker);
    executeBindingsOn(fourthTracker);
    executeBindingsOn(firstTracker);
  }
  /* flag mapping
        flag 0 (0x1L): firstTracker
        flag 1 (0x2L): secondTracker
        flag 2 (0x4L): thirdTracker
        flag 3 (0x8L): fourthTracker
        flag 4 (0x10L): null
    flag mapping end*/
}
