package com.ixdezo.tv.ui.profile.subscription.details.dialog;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import meltadex.BaseRightMeltaDex;

/**
 * Base for SubscriptionDetailsDialog, with the same one-time context wrapping and injection as the
 * info dialog.
 */
public abstract class HiltSubscriptionDetailsDialog extends BaseRightMeltaDex {

    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only with no host context and no recorded one. In every other case it
        // returns the wrapper.
        if (super.getContext() != null || contextInjected) {
            initComponentContext();
            return componentContext;
        }
        return null;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A repeat attach must resolve to the same activity as the stored wrapper. The first
        // attach always passes because no wrapper exists yet.
        boolean valid = wrapper == null || g_2.d(wrapper) == activity;
        Of.d_2.d(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = If.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so an injection that throws is not retried.
            injected = true;
            SubscriptionDetailsDialogInjector injector =
                    ((SubscriptionDetailsDialogInjector) ((Of.c_2) Of.e_2.a(this)).u1());
            injector.inject((SubscriptionDetailsDialog) Of.e_2.a(this));
        }
    }
}
