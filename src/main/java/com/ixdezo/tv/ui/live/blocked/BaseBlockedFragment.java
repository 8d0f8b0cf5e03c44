/*
 * Hooks the blocked-content catfish fragment into Hilt by injecting a BlockedCatfishFragment once
 * on attach. It then serves getContext and layout inflation from a context wrapper that is built
 * on first use. A lazily created FragmentComponentManager supplies generatedComponent, and view
 * model creation goes through DefaultViewModelFactories. The wrapper and the injection each happen
 * once, whichever onAttach overload runs first.
 */
package com.ixdezo.tv.ui.live.blocked;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment;

import tv.oneplusone.banner.model.TvCatfishBanner;

public abstract class BaseBlockedFragment<C extends TvCatfishBanner> extends AbstractCatfishFragment<C>
        implements GeneratedComponentManagerHolder {
    /**
     * Assigned at most once, by initContextWrapper; onAttach(Activity) checks any later activity
     * against it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Copied from isFragmentGetContextFixDisabled when the wrapper is built, so it stays false
     * until the wrapper exists.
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
        // Without a base context, null is returned unless the fix flag is true, in which case the
        // wrapper built earlier is returned.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned for the context from FragmentComponentManager.createContextWrapper, leaving the one from super as it was.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the fallback for view models not handled by the Hilt
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while no manager exists yet, and the
        // inner check keeps creation to a single run.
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
     * injected is set before the inject call, so a second onAttach does nothing. This object has
     * to be a BlockedCatfishFragment for the cast to succeed.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((BlockedCatfishInjector) generatedComponent()).inject((BlockedCatfishFragment) UnsafeCasts.unsafeCast(
                    this));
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
        // Passes when no wrapper exists yet or when the wrapper resolves to the same activity. A
        // different activity throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // On a repeat attach to the same activity this call does nothing, because the wrapper is
        // already set.
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Mirrors onAttach(Activity) minus the activity check; the injected flag stops a second injection when
        // both callbacks run.
        initContextWrapper();
        injectIfNecessary();
    }
}
