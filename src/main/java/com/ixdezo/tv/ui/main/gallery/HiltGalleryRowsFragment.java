/*
 * Gives AbstractRowsFragment Dagger Hilt member injection. onAttach wraps the host context with
 * FragmentComponentManager, then injects GalleryFragment fields at most once through the
 * component. After that, getContext returns the wrapper, and onGetLayoutInflater clones inflaters
 * onto a wrapper of their own. getDefaultViewModelProviderFactory lets Hilt build view models,
 * with the default factory as fallback. The component manager is created lazily under a lock on
 * first use, and a subclass may replace it by overriding createComponentManager.
 */
package com.ixdezo.tv.ui.main.gallery;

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
 * The cast in injectFragment requires UnsafeCasts.unsafeCast(this) to return a GalleryFragment, and generatedComponent() to return
 * a GalleryFragmentInjector.
 */
public abstract class HiltGalleryRowsFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile because getComponentManager reads it outside the lock on its fast path.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * A private lock object, so no outside code can hold it and stall creation.
     */
    private final Object componentLock = new Object();
    /**
     * Built from the first base context seen; nothing in this class resets it.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    /**
     * Stops repeated injection when onAttach runs more than once.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Example: the first attach wraps the host context. A later attach finds
            // contextWrapper set and keeps the first wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The cached wrapper is returned even when super.getContext() is null, provided the flag was set
        // when it was built.
        if (super.getContext() == null && !disableGetContext) {
            // Before first attach with the flag off, callers get null, as a plain fragment would
            // give them.
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper around the inflater's context is created on every call, and
        // contextWrapper is not reused.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Non-Hilt view models go to the default factory passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // If two threads both see null, the lock lets only the first create the manager, and the
        // second finds it set on the inner check.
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
     * Runs at most once per instance through getComponentManager; overriding it changes the
     * manager that supplies the component.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // Set before the cast and inject call, so an exception there leaves the flag true and
            // a later attach does not retry.
            injected = true;
            ((GalleryFragmentInjector) generatedComponent())
                    .injectGalleryFragment((GalleryFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Skipped on first attach while contextWrapper is null. On reattach, the wrapper's
        // activity must be the same activity.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // ensureContextWrapper runs before injectFragment so the wrapper exists before members are
        // injected.
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        // This overload has no activity check. The idempotent helpers keep a second pass through
        // either overload harmless.
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }
}
