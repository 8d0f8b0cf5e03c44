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
    public Context B3() {
        // Returns null only with no host context and no recorded one. In every other case it
        // returns the wrapper.
        if (super.B3() != null || contextInjected) {
            initComponentContext();
            return componentContext;
        }
        return null;
    }

    @Override
    public LayoutInflater L4(Bundle savedInstanceState) {
        LayoutInflater inflater = super.L4(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void y4(Activity activity) {
        super.y4(activity);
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
    public void z4(Context context) {
        super.z4(context);
        initComponentContext();
        inject();
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.B3(), this);
            contextInjected = If.a_2.a(super.B3());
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
