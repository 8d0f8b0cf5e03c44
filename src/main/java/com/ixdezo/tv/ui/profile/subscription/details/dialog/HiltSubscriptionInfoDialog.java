/*
 * Applies the details dialog's context-wrapping and injection scheme to the subscription info
 * dialog. Attach builds the wrapper once, then inject passes this dialog, cast to
 * SubscriptionInfoDialog, to a SubscriptionInfoDialogInjector obtained from the component.
 */
package com.ixdezo.tv.ui.profile.subscription.details.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import meltadex.BaseRightMeltaDex;

public abstract class HiltSubscriptionInfoDialog extends BaseRightMeltaDex {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper. Later calls keep it even if super.getContext() changes.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the same context as the wrapper. When true, getContext keeps returning the
            // wrapper after the fragment detaches.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null only while no context exists and the fix flag is false, for example before the
        // first attach.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone lets views inflated for this dialog resolve injection through the wrapped
        // context; the original inflater is left unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A non-null wrapper means an earlier attach, so the new activity must be the one that
        // wrapper was built around.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set first, so repeated attaches inject only once; the dialog's fields
            // are written by the injector, not here.
            injected = true;
            SubscriptionInfoDialogInjector injector =
                    ((SubscriptionInfoDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.inject((SubscriptionInfoDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
