/*
 * Supplies NoAvailableContentFragment with dependencies from its fragment component. On attach it
 * builds the context wrapper once, then injects through NoAvailableContentFragmentInjector.
 * getContext returns that wrapper, and each inflater is cloned over a fresh wrapper. View models
 * come from Hilt's fragment factory layered over the superclass factory.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

/**
 * Base for NoAvailableContentFragment, with its own lazily built FragmentComponentManager, one-time context wrapping
 * and one-time injection.
 */
public abstract class HiltNoAvailableContentFragment extends AppDefaults implements GeneratedComponentManagerHolder {
    /**
     * The volatile read pairs with the locked write in componentManager, so unlocked readers see a
     * complete manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Built from super.getContext() on the first attach, or on the first getContext call that has
     * a context, then kept.
     */
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once, together with the wrapper. When true, getContext still returns the
            // wrapper after detach.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // For example, after detach with the flag true, super returns null but the cached wrapper
        // is still returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets its own new wrapper; componentContext is not reused here.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate for Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking under componentLock; at most one FragmentComponentManager per instance.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerCache == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        // Override hook; componentManager invokes it at most once per instance.
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Reaches the component through the single cached manager.
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        // Passes on a first attach, when there is no wrapper. A later attach to another activity
        // instance throws from checkState.
        Preconditions.checkState(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    protected void inject() {
        if (!injected) {
            // Marked first, so whichever attach overload runs later skips injection.
            injected = true;
            // Throws ClassCastException if the component does not implement
            // NoAvailableContentFragmentInjector.
            NoAvailableContentFragmentInjector injector = (NoAvailableContentFragmentInjector) generatedComponent();
            injector.inject((NoAvailableContentFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
