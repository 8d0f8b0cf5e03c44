/*
 * Prepares SubscriptionListFragment for injection. On attach it wraps the context once, then
 * inject fetches the component through componentManager and passes this fragment to
 * SubscriptionListFragmentInjector. View-model creation goes through a Hilt-aware factory. The
 * component manager and the context wrapper are each built lazily and kept for the fragment's
 * lifetime, while layout inflaters get a new wrapper on each call. Both onAttach overloads run
 * initComponentContext and then inject, and the injected flag keeps injection to one pass.
 */
package com.ixdezo.tv.ui.profile.subscription.list;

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

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

/**
 * Base for SubscriptionListFragment. It owns a lazily built FragmentComponentManager and routes injection, generatedComponent() and componentManager()
 * through it.
 */
public abstract class HiltSubscriptionListFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked read in componentManager sees a fully built manager published by
     * another thread.
     */
    private volatile FragmentComponentManager componentManagerCache;
    /**
     * A private lock object, so outside code that synchronizes on the fragment cannot block
     * component creation.
     */
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated once, together with the wrapper. True keeps getContext returning the
            // wrapper after detach.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // For example, before attach with the flag false, super returns null, so null comes back
        // and no wrapper is built.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper on every call, around the inflater rather than around
        // componentContext.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory, which it receives as the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: at most one FragmentComponentManager is created per fragment even with concurrent
     * callers, and later calls skip the lock.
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
        // Override point; componentManager calls it at most once per instance.
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through the one cached manager.
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // The first attach passes because componentContext is null. A re-attach to a different
        // activity instance fails, and checkState throws.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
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
            // Set before injecting, so later attach callbacks skip the component lookup entirely.
            injected = true;
            // The component returned by generatedComponent() must implement SubscriptionListFragmentInjector, or
            // this cast throws ClassCastException.
            SubscriptionListFragmentInjector injector = (SubscriptionListFragmentInjector) generatedComponent();
            injector.inject((SubscriptionListFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
