/*
 * Injects a HistoryFragment through Hilt. On attach it builds one context wrapper from the host,
 * then inject() casts the component held by a lazily created FragmentComponentManager to
 * HistoryFragmentInjector and passes itself cast to HistoryFragment. getContext and
 * onGetLayoutInflater expose component-aware wrappers, and the injected flag keeps repeated or
 * paired onAttach calls to a single injection.
 */
package com.ixdezo.tv.ui.search.history;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.leanback.app.i_2;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseHistoryFragment extends i_2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile, together with componentManagerLock, for the double-checked creation in
     * getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    private boolean contextInjectable;

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured once, alongside the wrapper, and not reread on later calls.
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
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone resolve their context to a component-aware wrapper, not
        // the host context.
        return baseLayoutInflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass default factory for view models that Hilt does not provide.
        return DefaultViewModelFactories
            .getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
            );
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so concurrent first calls still create just one
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Local copy taken before initContextWrapper, so a wrapper from an earlier attach to
        // another activity makes the check below throw IllegalStateException.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first call, or when FragmentComponentManager.findActivity of the existing wrapper is this same activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");

        initContextWrapper();

        inject();
    }

    @Override
    public void onAttach(Context context) {
        // Does the same steps as onAttach(Activity) without the same-activity check; when both
        // overloads are called, the injected flag still limits injection to one run.
        super.onAttach(context);

        initContextWrapper();

        inject();
    }

    protected void inject() {
        // Field injection runs only once per instance.
        if (!injected) {
            // Marked before calling the component; either cast throws ClassCastException when the
            // runtime types do not match.
            injected = true;
            ((HistoryFragmentInjector) generatedComponent()).injectHistoryFragment((HistoryFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
