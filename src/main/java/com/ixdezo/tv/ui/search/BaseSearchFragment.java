/*
 * Runs Hilt field injection for a SearchFragment. Each onAttach overload wraps the host context
 * once, then inject() takes the component from the lazily built FragmentComponentManager, casts it
 * to SearchFragmentInjector and passes itself in. getContext returns that same wrapper, and
 * onGetLayoutInflater builds a wrapper of its own for its cloned inflater. One injected flag,
 * shared by both overloads, limits injection to a single run.
 */
package com.ixdezo.tv.ui.search;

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

import androidx.lifecycle.ViewModelProvider;

/**
 * Creates its FragmentComponentManager lazily and returns that manager's generatedComponent() result as its own. Injection targets
 * SearchFragment.
 */
public abstract class BaseSearchFragment extends zi.AbstractSearchFragment implements GeneratedComponentManagerHolder {
    /**
     * Set once through getComponentManager; volatile so the unlocked first read sees the
     * constructed object.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    private boolean contextInjectable;

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated against the context present when the wrapper is created and never reread
            // afterwards.
            contextInjectable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // No wrapped context is handed out before the fragment is attached.
        if (super.getContext() == null && !contextInjectable) {
            return null;
        }
        // After the first call the same wrapper instance is returned every time.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper around the base inflater rather than reusing contextWrapper, so
        // each call clones with a fresh wrapper.
        return baseLayoutInflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt this fragment plus the inherited default factory as its fallback.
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
            // Locking only while the field is still null keeps later calls lock-free.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook for supplying another manager; getComponentManager invokes it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot of the wrapper before initContextWrapper runs, so the check compares against
        // the activity from an earlier attach, if any.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the existing one is this same
        // activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");

        initContextWrapper();

        inject();
    }

    @Override
    public void onAttach(Context context) {
        // Shares the injected flag with onAttach(Activity), so fields are set only once.
        super.onAttach(context);

        initContextWrapper();

        inject();
    }

    protected void inject() {
        // Field injection runs only once per instance.
        if (!injected) {
            // Flag first, then injection; a ClassCastException follows if the component does not
            // implement SearchFragmentInjector or this is not a SearchFragment.
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).injectSearchFragment((SearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
