/*
 * Hooks the age-verification catfish fragment into Hilt. On attach it wraps the host context and
 * injects a VerificationAge21CatfishFragment once. After that, getContext and the layout inflater
 * hand out the wrapped context. The FragmentComponentManager is built lazily under double-checked
 * locking and backs generatedComponent. Either onAttach overload may run, and the injected flag
 * and the null check on contextWrapper keep each step to a single run.
 */
package com.ixdezo.tv.ui.live.age_verification;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment;

import tv.oneplusone.banner.model.TvCatfishBanner;

public abstract class BaseAgeVerificationFragment<C extends TvCatfishBanner> extends AbstractCatfishFragment<C> implements GeneratedComponentManagerHolder {
    /**
     * Built once, by the first attach or getContext call that has a base context, and never
     * replaced afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled. When true, getContext keeps returning
     * the wrapper after the base context is gone.
     */
    private boolean hiltContextAvailable;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: before the first attach the base context is null and the flag is still false,
        // so null is returned. After detach the same happens unless the flag was set to true.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        // Here either the base context is non-null or the flag is true, and the flag is only true
        // once the wrapper exists, so the wrapper is never built from a null context.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater bound to the context from FragmentComponentManager.createContextWrapper; the inflater from
        // super is not changed.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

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
     * Both onAttach overloads call this method, and the flag limits the injection to the first
     * call. This object must be a VerificationAge21CatfishFragment, or the cast throws
     * ClassCastException.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((VerificationAge21Injector) generatedComponent()).inject((VerificationAge21CatfishFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A first attach has no wrapper yet and passes. A later attach to a different activity
        // fails with IllegalStateException, while re-attaching to the same activity keeps the
        // existing wrapper.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same steps as onAttach(Activity) without the activity check; the injected flag keeps injection to one
        // call when both run.
        initContextWrapper();
        injectIfNecessary();
    }
}
