package com.ixdezo.tv.ui.splashscreen;

import Of.c_2;
import Of.d_2;
import Of.e_2;
import Mf.g_2;
import base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that routes its context and inflater through a wrapper and injects itself once on
 * attach.
 */
public abstract class SplashFragmentBase extends BaseFragment implements c_2 {
    private ContextWrapper componentContext;
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private boolean componentContextReady;

    /**
     * The wrapper is built once. componentContextReady is computed at that moment from the base
     * context and is never reset.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            componentContextReady = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the wrapper was never flagged ready.
        // Otherwise the wrapper is built on demand and returned.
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
        // Inflated views get the wrapped context rather than the plain one.
        return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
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

    protected void injectSplashFragment() {
        if (!injected) {
            injected = true;
            ((SplashFragmentInjector) u1()).injectFragment((SplashFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Reattaching to a different activity fails this check. Reattaching to the same activity
        // passes.
        d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both attach variants inject. The injected flag turns the second call into a no-op.
        injectSplashFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectSplashFragment();
    }
}
