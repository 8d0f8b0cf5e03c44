package com.ixdezo.tv.ui.main.big_screen;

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
 * The cast in injectFragment requires UnsafeCasts.unsafeCast(this) to return a BigScreenFragment.
 */
public abstract class HiltBigScreenFragment extends AppDefaults implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a manager built under the lock is fully visible to threads that read it without
     * locking.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    /**
     * Guards injection so it runs once, although both attach overrides call injectFragment.
     */
    private boolean injected = false;

    /**
     * Sets both fields together, once per instance. Later changes to super.getContext() are not reflected.
     * disableGetContext can only be true after this ran, so contextWrapper is then already set.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the flag is off. With the flag on,
        // the cached wrapper is returned even after super.getContext() becomes null.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone bound to the context from FragmentComponentManager.createContextWrapper; the inflater from super is left
        // unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: createComponentManager runs at most once, unless it throws, in which
     * case the next call tries again.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    /**
     * The flag is set before the call, so an exception from the injector is not retried on a later
     * attach.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((BigScreenFragmentInjector) generatedComponent())
                    .injectBigScreenFragment((BigScreenFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before ensureContextWrapper: after that call the wrapper is never null, and the
        // check would compare against the wrapper just built.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }
}
