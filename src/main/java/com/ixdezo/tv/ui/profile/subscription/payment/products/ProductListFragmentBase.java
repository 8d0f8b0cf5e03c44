/*
 * Gives the product list screen, built on AppDefaults, Hilt field injection and makes it its own
 * component holder via GeneratedComponentManager. Each onAttach overload wraps the host context
 * and then calls inject. inject obtains the component from a lazily created
 * FragmentComponentManager, casts it to ProductListInjector and injects this instance as a
 * ProductListFragment, once per instance. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory hand out Hilt-backed replacements for the base versions.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.products;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

public abstract class ProductListFragmentBase extends AppDefaults implements GeneratedComponentManager {

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();
    // Flag that indicates if the Fragment is injected.
    private boolean injected = false;
    private ContextWrapper contextWrapper;
    private boolean usesHiltContext;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is null unless usesHiltContext was set true when the
        // wrapper was built; otherwise returns the cached wrapper.
        if (super.getContext() == null && !usesHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a fresh wrapper on each call, separate from the cached
        // contextWrapper.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // createComponentManager runs at most once per instance because creation is
                    // guarded by componentLock and rechecked inside it.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set first, so the second of two onAttach calls cannot inject twice; the
            // explicit cast requires this object to be a ProductListFragment.
            injected = true;
            ((ProductListInjector) generatedComponent()).injectProductListFragment((ProductListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An earlier wrapper bound to another activity makes this fail, as the wrapper is kept
        // rather than rebuilt for the new host.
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
}
