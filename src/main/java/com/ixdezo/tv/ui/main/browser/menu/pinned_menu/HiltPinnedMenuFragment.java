/*
 * Adds Dagger Hilt member injection to a fragment. On attach it wraps the host context with
 * FragmentComponentManager, then injects PinnedMenuFragment fields through the component.
 * getContext returns that wrapper, and onGetLayoutInflater hands inflaters a wrapped context.
 * getDefaultViewModelProviderFactory lets Hilt build view models. The component manager is created
 * lazily under a lock.
 */
package com.ixdezo.tv.ui.main.browser.menu.pinned_menu;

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

import app.core2.AppDefaults;

/**
 * The cast in injectFragment requires UnsafeCasts.unsafeCast(this) to return a PinnedMenuFragment.
 */
public abstract class HiltPinnedMenuFragment extends AppDefaults implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked read in getComponentManager sees a fully assigned manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    /**
     * Keeps injection to one pass even when onAttach runs more than once.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        // Only the first call builds the wrapper; later calls keep it even if the host context
        // changes.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach, a null base context and a false flag give null. After detach
        // with the flag true, the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around the inflater's own context on every call, and
        // contextWrapper is not reused.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Non-Hilt view models still fall back to the default factory passed in here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer read skips the lock once the manager exists. The inner
        // check stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * getComponentManager caches the result, so this runs at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before the cast and call, so an injection that throws is not
            // retried.
            injected = true;
            ((PinnedMenuFragmentInjector) generatedComponent())
                    .injectPinnedMenuFragment((PinnedMenuFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Skipped on first attach because the wrapper is still null. On reattach, the wrapper's
        // activity must be this same activity.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before injection, so it already exists while members are injected.
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        // This overload has no activity check. Both helpers are idempotent, so running both
        // overloads still builds and injects once.
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }
}
