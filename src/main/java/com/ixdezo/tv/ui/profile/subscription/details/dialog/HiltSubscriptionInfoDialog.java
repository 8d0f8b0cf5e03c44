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
            componentContext = FragmentComponentManager.createContextWrapper(super.B3(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.B3());
        }
    }

    @Override
    public Context B3() {
        // Returns null only while there is no host context and none was recorded. Otherwise it
        // returns the wrapper, never the raw context.
        if (super.B3() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater L4(Bundle savedInstanceState) {
        LayoutInflater inflater = super.L4(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void y4(Activity activity) {
        super.y4((Activity)activity);
        ContextWrapper wrapper = this.componentContext;
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void z4(Context context) {
        super.z4(context);
        initComponentContext();
        inject();
    }

    @Override
    protected void inject() {
        // This guard stops the second attach callback from injecting again.
        if (!injected) {
            injected = true;
            SubscriptionInfoDialogInjector injector =
                    ((SubscriptionInfoDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.inject((SubscriptionInfoDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
