/*
 * Supplies MandateViewModel instances built from the activity and source-screen string held by the
 * factory.
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class BankNameViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Activity activity;
    private final String actionFrom;

    public BankNameViewModelFactory(final Activity activity, final String actionFrom) {
        super();
        this.activity = activity;
        this.actionFrom = actionFrom;
    }

    /**
     * Whatever class is requested, create returns a new MandateViewModel with a freshly
     * constructed Application, cast unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MandateViewModel(new Application(), activity, actionFrom);
    }
}
