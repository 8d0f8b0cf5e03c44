package com.ixdezo.tv.ui.profile.subscription.details.dialog;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import meltadex.BaseRightMeltaDex;

/**
 * Base for SubscriptionInfoDialog. It wraps the host context once and injects fields once, on
 * whichever attach callback runs first.
 */
public abstract class HiltSubscriptionInfoDialog extends BaseRightMeltaDex {
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper. Later calls keep it even if super.B3() changes.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no host context and none was recorded. Otherwise it
        // returns the wrapper, never the raw context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach((Activity)activity);
        ContextWrapper wrapper = this.componentContext;
        boolean valid = wrapper == null || g_2.d(wrapper) == activity;
        Of.d_2.d(valid,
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

    @Override
    protected void inject() {
        // This guard stops the second attach callback from injecting again.
        if (!injected) {
            injected = true;
            SubscriptionInfoDialogInjector injector =
                    ((SubscriptionInfoDialogInjector) ((Of.c_2) Of.e_2.a(this)).u1());
            injector.inject((SubscriptionInfoDialog) Of.e_2.a(this));
        }
    }
}
