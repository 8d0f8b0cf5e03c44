/*
 * Sets up injection for SubscriptionCallbackMeFragment on top of the generic callback-screen
 * fragment. On attach it wraps the host context once, then injects through the component held by a
 * lazily created FragmentComponentManager. getContext, layout inflation and the view-model factory
 * all route through Hilt wrappers. The manager is created under a lock at most once. The context
 * wrapper is built on the first attach, or on the first getContext call that has a context.
 */
package com.ixdezo.tv.ui.profile.subscription.list.callback_screen;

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

import com.ixdezo.tv.base.fragment.callback_fragment.AbstractCallbackScreenFragment;
import com.ixdezo.tv.base.fragment.callback_fragment.CallbackScreenConfig;
import com.ixdezo.tv.base.fragment.callback_fragment.CallbackState;

/**
 * S and R are only forwarded to the superclass; inject casts this to
 * SubscriptionCallbackMeFragment whatever they are.
 */
public abstract class BaseCallbackFragment<S extends CallbackScreenConfig, R extends CallbackState>
        extends AbstractCallbackScreenFragment<S, R>
        implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked first check in componentManager never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the flag is false. Otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike componentContext, this wrapper is rebuilt on every call.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory, given the superclass factory as its default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops a second thread from creating another one.
        if (componentManagerCache == null) {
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
        // Subclasses may override this; componentManager calls it at most once.
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the cached manager. inject casts this result to the injector type.
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // A null wrapper means a first attach, so the check passes. Otherwise the wrapper's
        // activity must equal the new one, or checkState throws.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // Same steps as onAttach(Activity), for the Context overload. The flags make whichever callback runs
        // second a no-op.
        super.onAttach(context);
        initComponentContext();
        inject();

    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the cast, so a ClassCastException from a component lacking
            // SubscriptionCallbackMeFragmentInjector is not raised again on later attaches.
            injected = true;
            SubscriptionCallbackMeFragmentInjector injector = (SubscriptionCallbackMeFragmentInjector) generatedComponent();
            injector.inject((SubscriptionCallbackMeFragment) UnsafeCasts.unsafeCast(this));
        }

    }
}
