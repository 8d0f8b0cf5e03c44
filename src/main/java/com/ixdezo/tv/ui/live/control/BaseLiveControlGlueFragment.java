/*
 * Hooks the live control-glue fragment into Hilt. On attach it wraps the host context and injects
 * a LiveControlGlueFragment exactly once. Later getContext calls and layout inflation use that
 * wrapper. generatedComponent comes from a FragmentComponentManager created lazily under
 * double-checked locking, and the view model factory is wrapped by DefaultViewModelFactories.
 */
package com.ixdezo.tv.ui.live.control;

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

import com.ixdezo.tv.base.player.control_glue.AbstractControlGlueFragment;
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel;

public abstract class BaseLiveControlGlueFragment<VM extends ControlGlueViewModel> extends AbstractControlGlueFragment<VM> implements GeneratedComponentManagerHolder {
    /**
     * Created by the first initContextWrapper call that finds it null; from then on getContext
     * returns this same object.
     */
    private ContextWrapper contextWrapper;
    /**
     * When true, that is when the context fix is disabled, getContext still returns the wrapper
     * after the base context becomes null.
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
        // Before any attach the base context is null and the flag is false, so callers get null
        // rather than a wrapper.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        // Reached only with a live base context or with an existing wrapper, so the wrapper is
        // never built around null.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses a clone tied to the context from FragmentComponentManager.createContextWrapper; the inflater from super is
        // untouched.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getFragmentFactory takes the superclass factory as the delegate for view models outside
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read avoids locking after creation; the inner null check prevents a second
        // manager when two threads race.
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
     * The flag is set before inject runs, which limits injection to one run for both onAttach
     * overloads. The fragment must be a LiveControlGlueFragment or the cast throws
     * ClassCastException.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((LiveControlGlueInjector) generatedComponent()).inject((LiveControlGlueFragment) UnsafeCasts.unsafeCast(this));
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
        // A different activity on re-attach fails with IllegalStateException; a null wrapper or
        // the same activity passes.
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
        // Same as onAttach(Activity) without the activity check; injection still happens only once.
        initContextWrapper();
        injectIfNecessary();
    }
}
