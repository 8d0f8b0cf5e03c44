/*
 * Connects a VOD playback fragment to Hilt while passing its view-model and control-glue type
 * parameters on to AbstractPlaybackFragment. On attach it builds a context wrapper bound to this
 * fragment and injects the concrete VodPlaybackFragment once through the generated component. On a
 * repeated attach it checks that the activity is unchanged. getContext and the layout inflater
 * hand out fragment-bound wrappers. One fragment component manager is created lazily under a lock,
 * and view models come from Hilt's fragment factory wrapped around the inherited one.
 */
package com.ixdezo.tv.ui.vod;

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

import com.ixdezo.tv.base.player.PlaybackViewModel;
import com.ixdezo.tv.base.player.control_glue.AbstractControlGlueFragment;
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel;
import com.ixdezo.tv.base.player.playback.AbstractPlaybackFragment;

/**
 * VM and P are passed to AbstractPlaybackFragment unchanged. This base adds only Hilt wiring.
 */
public abstract class VodPlaybackFragmentBase<VM extends PlaybackViewModel, P extends AbstractControlGlueFragment<ControlGlueViewModel>> extends AbstractPlaybackFragment<VM, P> implements GeneratedComponentManagerHolder {

    /**
     * Cached wrapper, built from the host context the first time it is needed and never replaced.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Read from FragmentGetContextFix when the wrapper is created. When true, getContext returns
     * the wrapper even while detached.
     */
    private boolean componentContextReady;

    private void ensureComponentContext() {
        // Builds the wrapper on the first call only, so a later attach keeps the original one.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only when both the host context is absent and the flag is false. With
        // the flag true, a detached fragment still gets the cached wrapper.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper tied to this fragment, so inflated views resolve a
        // context that leads back to it.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking over the volatile field. Only the first creator inside the lock
        // stores a manager.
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
        // Overridable hook. getComponentManager calls it at most once.
        return new FragmentComponentManager(this);
    }

    protected void injectVodPlaybackFragment() {
        // Both onAttach overloads call this. The flag makes injection happen only on the first
        // call.
        if (!injected) {
            // The flag is set before the cast and call, so a re-entrant call returns early.
            injected = true;
            ((VodPlaybackFragmentInjector) generatedComponent()).injectFragment((VodPlaybackFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory becomes the delegate of Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Calling this creates the component manager if it does not exist yet.
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A fragment re-attached to a different activity fails here, since the cached wrapper
        // would still lead to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectVodPlaybackFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so getContext returns it while fields are being
        // set.
        ensureComponentContext();
        injectVodPlaybackFragment();
    }
}
