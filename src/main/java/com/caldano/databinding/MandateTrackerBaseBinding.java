/*
 * Base binding for the mandate progress screen. It holds four tracker item bindings and the
 * LinearLayout containing them, and registers each item with the base class as a contained
 * binding.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MandateTrackerBaseBinding extends ViewDataBinding {
  public final MandateTrackerItemBinding firstTracker;

  public final MandateTrackerItemBinding fourthTracker;

  public final MandateTrackerItemBinding secondTracker;

  public final LinearLayout trackerContainer;

  public final MandateTrackerItemBinding thirdTracker;

  protected MandateTrackerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MandateTrackerItemBinding firstTracker, MandateTrackerItemBinding fourthTracker,
      MandateTrackerItemBinding secondTracker, MandateTrackerItemBinding thirdTracker,
      LinearLayout trackerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTracker = firstTracker;
    // Each item is registered right after it is assigned. Its rebind requests then go through this
    // binding rather than being scheduled on their own.
    setContainedBinding(this.firstTracker);
    this.fourthTracker = fourthTracker;
    setContainedBinding(this.fourthTracker);
    this.secondTracker = secondTracker;
    setContainedBinding(this.secondTracker);
    this.thirdTracker = thirdTracker;
    setContainedBinding(this.thirdTracker);
    this.trackerContainer = trackerContainer;
  }
}
