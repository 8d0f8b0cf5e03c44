/*
 * Adds Hilt context wrapping and one-time field injection to the subscription details dialog.
 * Either onAttach overload builds componentContext from super.getContext() on first use, then
 * calls inject. inject casts this dialog to SubscriptionDetailsDialog and hands it to the
 * SubscriptionDetailsDialogInjector taken from the component. getContext and onGetLayoutInflater
 * return wrapped contexts, so later lookups go through that component.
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

public abstract class HiltSubscriptionDetailsDialog extends BaseRightMeltaDex {

    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    @Override
    public Context getContext() {
        // Before attach both checks fail and null is returned. After detach the cached wrapper is
        // still returned when the get-context fix is disabled.
        if (super.getContext() != null || contextInjected) {
            initComponentContext();
            return componentContext;
        }
        return null;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a fresh context; only componentContext is cached.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet. On a re-attach the wrapper's
        // activity must be the same instance, or checkState throws.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid,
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
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the component lookup, so a second attach callback does nothing, and
            // neither does a later call after a failing cast.
            injected = true;
            SubscriptionDetailsDialogInjector injector =
                    ((SubscriptionDetailsDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.inject((SubscriptionDetailsDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
