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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void y4(Activity activity) {
        super.y4(activity);
        ContextWrapper wrapper = this.componentContext;
        // A repeat attach must resolve to the same activity as the stored wrapper. The first
        // attach always passes because no wrapper exists yet.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid,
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
            componentContext = FragmentComponentManager.createContextWrapper(super.B3(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.B3());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so an injection that throws is not retried.
            injected = true;
            SubscriptionDetailsDialogInjector injector =
                    ((SubscriptionDetailsDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.inject((SubscriptionDetailsDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
