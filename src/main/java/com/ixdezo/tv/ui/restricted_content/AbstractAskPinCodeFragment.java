package com.ixdezo.tv.ui.restricted_content;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixdezo.tv.ui.profile.subscription.AbstractPasswordControlFragment;
import com.ixdezo.tv.ui.profile.subscription.PasswordControlViewModel;

/**
 * Keeps one context wrapper per instance and injects fields once, from whichever of onAttach(Activity) or onAttach(Context) runs
 * first.
 */
public abstract class AbstractAskPinCodeFragment<VM extends PasswordControlViewModel> extends AbstractPasswordControlFragment<VM> {
    private ContextWrapper contextWrapper;

    private boolean contextInjectable;

    private boolean injected = false;

    /**
     * Builds the wrapper at most once. Later calls keep the first wrapper and the
     * contextInjectable value read with it.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjectable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // No wrapped context is handed out before the fragment is attached.
        if (super.getContext() == null && !contextInjectable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned so that views inflated here get the context from FragmentComponentManager.createContextWrapper, not the
        // base one.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper so the check can tell whether an earlier call already
        // built a wrapper.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first call, while no wrapper exists, or when FragmentComponentManager.findActivity of the existing wrapper
        // is this same activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // Both overrides call inject, and the injected flag turns the second call into a no-op.
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        // Field injection runs only once per instance.
        if (!injected) {
            // Set before injecting, so if the injector throws, later calls still skip it.
            injected = true;
            ((AskPinCodeFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectAskPinCodeFragment((AskPinCodeFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
