package com.ixdezo.tv.ui.live.blocked;

import If.a_2;

import Mf.g_2;

import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment;

import tv.oneplusone.banner.model.TvCatfishBanner;

/**
 * Fragment base that builds its component manager lazily and injects the BlockedCatfishFragment
 * subclass once, when attached.
 */
public abstract class BaseBlockedFragment<C extends TvCatfishBanner> extends AbstractCatfishFragment<C>
        implements Of.c_2 {
    private ContextWrapper contextWrapper;
    private boolean hiltContextAvailable;

    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        // Only the first call sets the wrapper and hiltContextAvailable; later calls change
        // neither.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            hiltContextAvailable = a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only when super has no context and hiltContextAvailable is false; any
        // other case builds and returns the wrapper.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned for the context from g_2.c, leaving the one from super as it was.
        return inflater.cloneInContext(
                g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void injectIfNecessary() {
        // Marked before inject runs, so a throwing inject is never attempted again.
        if (!injected) {
            injected = true;
            ((BlockedCatfishInjector) u1()).inject((BlockedCatfishFragment) e_2.a(
                    this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContextWrapper, so a second attach with a different activity fails
        // the check instead of silently rewrapping.
        ContextWrapper wrapper = contextWrapper;
        Of.d_2.d(
                wrapper == null || g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Mirrors y4 minus the activity check; the injected flag stops a second injection when
        // both callbacks run.
        initContextWrapper();
        injectIfNecessary();
    }
}
