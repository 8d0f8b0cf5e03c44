/*
 * Adds Hilt field injection to a BaseDialog-based payment-methods screen, which also serves as its
 * own component holder through GeneratedComponentManager. Both onAttach overloads build a context
 * wrapper around the host context and then call inject. inject gets the component from a lazily
 * created FragmentComponentManager and injects this instance once as a
 * PaymentMethodsFragmentInjector. getContext, the layout inflater and the default view-model
 * factory return Hilt-wrapped versions.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.methods;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class PaymentMethodsFragmentBase extends BaseDialog implements GeneratedComponentManager {

    /**
     * volatile so the unlocked null test in getComponentManager never sees a half-built manager
     * from another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    // Flag that indicates if the Fragment is injected.
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from FragmentGetContextFix together with the wrapper; it decides whether
            // getContext returns null once the base context is gone.
            usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked: the lock is taken only while no manager exists, and the second check stops
     * two racing threads from each creating one.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if an earlier attach wrapped a different activity, because the wrapper is never
        // rebuilt and would stay bound to the old one.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    protected void inject() {
        // Both onAttach overloads reach here; setting the flag first makes every call after the
        // first a no-op.
        if (!injected) {
            injected = true;
            ((PaymentMethodsFragmentInjector) generatedComponent()).injectPaymentMethodsFragment(UnsafeCasts.unsafeCast(this));
        }
    }
}
