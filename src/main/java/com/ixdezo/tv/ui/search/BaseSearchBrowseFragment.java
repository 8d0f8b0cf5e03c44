/*
 * Gives this fragment a Hilt fragment component. The first onAttach builds a context wrapper, and
 * then inject() casts the lazily created component to SearchBrowseFragmentInjector and passes this
 * object as a SearchBrowseFragment. getContext and onGetLayoutInflater hand out that wrapper in
 * place of the plain host context.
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

import androidx.leanback.app.h_2;
import androidx.lifecycle.ViewModelProvider;

/**
 * Same setup as BaseSearchFragment, but it builds on h_2 and injects a SearchBrowseFragment.
 */
public abstract class BaseSearchBrowseFragment extends h_2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread reading it outside componentManagerLock sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Taken from FragmentGetContextFix only when the wrapper is first built; when true, getContext
     * keeps returning the wrapper even after super.getContext() turns null.
     */
    private boolean contextInjectable;

    private boolean injected = false;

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
        // The clone keeps this inflater's settings but gives inflated views the component-aware
        // wrapper as their context.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory gets this fragment and the superclass default factory, which it falls
        // back on for view models it does not supply.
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
            // The second null test inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * getComponentManager calls this at most once per instance, under its lock; a subclass may
     * override it to supply another manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper, which never replaces a wrapper. A wrapper built for
        // activity A followed by onAttach(B) fails the check below with IllegalStateException.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists, or when FragmentComponentManager.findActivity of the existing wrapper equals this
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
        // Uses the same once-only path as onAttach(Activity), so calling both still injects only once.
        super.onAttach(context);

        initContextWrapper();

        inject();
    }

    protected void inject() {
        // Field injection runs only once per instance.
        if (!injected) {
            // Set before the component call; the casts throw ClassCastException if the component
            // lacks SearchBrowseFragmentInjector or this object is not a SearchBrowseFragment.
            injected = true;
            ((SearchBrowseFragmentInjector) generatedComponent()).injectSearchBrowseFragment((SearchBrowseFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
