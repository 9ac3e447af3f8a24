/*
 * Binds one mandate row: the mandate's account number, bank name and mandate id go into text
 * views, and the edit icon is hidden once the mandate reports its physical copy received. Three
 * IndexClickListener instances, on the arrow, delete and edit icons, call back into onIndexClick
 * with indexes 1, 2 and 3. That method reads the current mandate and listener at click time and
 * calls the view model. Setters record a dirty bit and request a rebind; executeBindings takes and
 * clears the bits under the object lock, then updates only the views those bits cover.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.FenroTro.R;
import com.example.emandatelib.model.RegisterSummaryResponse;
import com.caldano.listeners.IndexClickListener;
import com.caldano.viewmodel.MandateRegistrationViewModel;

public class MandateListingItemBindingImpl extends MandateListingItemBinding implements IndexClickListener.IndexCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.bank_name_label_tv, 8);
        sViewsWithIds.put(R.id.otmr_no_layout, 9);
        sViewsWithIds.put(R.id.otmr_no_label_tv, 10);
        sViewsWithIds.put(R.id.acc_no_label_tv, 11);
    }

    /**
     * Created once in the constructor and attached to the icons only on a full rebind (bit 0x4).
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    // bit 0: mandate, bit 1: listener, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public MandateListingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MandateListingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (ImageView) bindings[4]
                , (Guideline) bindings[7]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
        );
        this.accountNumberView.setTag(null);
        this.bankNameView.setTag(null);
        this.arrowIcon.setTag(null);
        this.editIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.otmrNumberView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Index to icon: 1 is the arrow (mandate details), 2 the delete icon (tracker), 3 the edit
        // icon (document upload); see executeBindings and onIndexClick.
        mCallback3 = new IndexClickListener(this, 2);
        mCallback4 = new IndexClickListener(this, 3);
        mCallback2 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onIndexClick(int index, View view) {
        switch (index) {
            case 1: {
                RegisterSummaryResponse mandate = mMandate;
                MandateRegistrationViewModel listener = mListener;
                // Both values are read fresh on each click. A click before setMandate or
                // setListener, or after either is set to null, is ignored, while a listener set
                // after the last rebind still receives clicks.
                if (listener != null && mandate != null) {
                    listener.openMandateDetails(mandate.getMandateId());
                }
                break;
            }
            case 2: {
                RegisterSummaryResponse mandate = mMandate;
                MandateRegistrationViewModel listener = mListener;
                if (listener != null && mandate != null) {
                    listener.openMandateTracker(mandate.getMandateId());
                }
                break;
            }
            case 3: {
                RegisterSummaryResponse mandate = mMandate;
                MandateRegistrationViewModel listener = mListener;
                if (listener != null && mandate != null) {
                    listener.openDocumentUpload(mandate.getMandateId());
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the mandate variable and 6 the listener.
        if (3 == variableId) {
            // The cast throws ClassCastException for a value of another type; null is accepted and
            // clears the mandate.
            setMandate((RegisterSummaryResponse) variable);
        } else if (6 == variableId) {
            setListener((MandateRegistrationViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setMandate(RegisterSummaryResponse Mandate) {
        this.mMandate = Mandate;
        synchronized (this) {
            // Bit 0x1 marks the mandate's text views and edit icon visibility for update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setListener(MandateRegistrationViewModel Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x2 is not tested in executeBindings; the new listener takes effect through
            // onIndexClick without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and zeroed in one locked step, so a setter running during the rebind
            // sets a bit that the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mandateGetAccNo = null;
        String mandateGetMandateId = null;
        String mandateGetBankName = null;
        int visibilityInt = 0;
        RegisterSummaryResponse mandate = mMandate;

        // 0x5 covers a new mandate (0x1) and a full rebind (0x4). With a null mandate the texts
        // are cleared to null and the edit icon is shown, since the received flag defaults to
        // false.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean mandateIsPhysicalCopyReceived = false;
            if (mandate != null) {
                mandateIsPhysicalCopyReceived = mandate.isPhysicalCopyReceived();
                mandateGetAccNo = mandate.getAccNo();
                mandateGetMandateId = mandate.getMandateId();
                mandateGetBankName = mandate.getBankName();
            }
            if (mandateIsPhysicalCopyReceived) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            // the edit icon is hidden once the physical copy has been received
            visibilityInt = mandateIsPhysicalCopyReceived ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.accountNumberView, mandateGetAccNo);
            TextViewBindingAdapter.setText(this.bankNameView, mandateGetBankName);
            this.editIcon.setVisibility(visibilityInt);
            TextViewBindingAdapter.setText(this.otmrNumberView, mandateGetMandateId);
        }
        // Listeners are attached only on the first pass after construction or invalidateAll,
        // because the callback objects never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.arrowIcon.setOnClickListener(mCallback2);
            this.editIcon.setOnClickListener(mCallback4);
            this.deleteIcon.setOnClickListener(mCallback3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 still refreshes the texts, since the 0x5 mask includes it. It also
            // replaces the initial -1 and any pending 0x1 or 0x2 bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
