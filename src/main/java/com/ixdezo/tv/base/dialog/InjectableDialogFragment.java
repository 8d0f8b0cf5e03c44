/*
 * Dialog fragment base that builds a Hilt fragment component lazily and injects itself on the
 * first attach. getContext and onGetLayoutInflater hand out context wrappers from
 * FragmentComponentManager, so lookups made through them reach this fragment's component, and the
 * default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package com.ixdezo.tv.base.dialog;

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

/**
 * Base dialog fragment that sets up Hilt injection on attach.
 */
public abstract class InjectableDialogFragment extends BaseDialog implements GeneratedComponentManagerHolder {

    private final Object componentLock = new Object();
    /**
     * volatile so that a manager created under the lock is fully visible to threads that read the
     * field without taking the lock.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context
     * becomes null.
     */
    private boolean injectionContext;

    private boolean injectionDone = false;


    /**
     * Builds the wrapper and reads the flag only on the first call after attach; later calls keep
     * that first wrapper.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectionContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !injectionContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the parent inflater untouched and returns a copy bound to the
        // context from FragmentComponentManager.createContextWrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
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
     * The unlocked null check skips the lock once the manager exists, and the second check under
     * the lock stops two threads from each creating one.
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

    /**
     * Creates the component manager. This method can be overridden to change the behavior of the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper;
        // Throws if the fragment is attached again to a different activity than the one its
        // wrapper was built from.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    /**
     * Injects this fragment on its first attach only.
     */
    protected void injectOnce() {
        if (!injectionDone) {
            // The flag is set before injecting, so it stays true even if inject throws; the cast
            // to EpisodeItemWidget throws ClassCastException unless this instance is one.
            injectionDone = true;
            ((DialogInjector) generatedComponent()).inject((EpisodeItemWidget) UnsafeCasts.unsafeCast(this));
        }
    }
}
