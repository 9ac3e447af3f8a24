/*
 * Builds AddBankAccountViewModel instances carrying the listener, activity and source-screen
 * string given to the factory.
 */
package com.caldano.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.caldano.callbacks2.OnItemSelectedListener;

public final class AddBankAccountViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final OnItemSelectedListener listener;
    private final Activity activity;
    private final String actionFrom;

    public AddBankAccountViewModelFactory(final OnItemSelectedListener listener, final Activity activity, final String actionFrom) {
        super();
        this.listener = listener;
        this.activity = activity;
        this.actionFrom = actionFrom;
    }

    /**
     * The requested class is ignored. Every call builds a new AddBankAccountViewModel with a
     * freshly constructed Application, and the unchecked cast makes it fit T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new AddBankAccountViewModel(actionFrom, listener, activity, new Application());
    }
}
