package com.ixdezo.tv.ui.main.browser.menu.pinned_menu;

import Mf.g_2;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

/**
 * The cast in injectFragment requires e_2.a(this) to return a PinnedMenuFragment.
 */
public abstract class HiltPinnedMenuFragment extends AppDefaults implements c_2 {
    /**
     * Volatile for safe publication of the manager created under componentLock.
     */
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private boolean injected = false;

    /**
     * Runs its body once. contextWrapper and disableGetContext are always assigned together, so
     * the flag is true only when a wrapper is cached.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContext = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A null base context gives null here unless the flag was set on the first wrap; in that
        // case the cached wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The null check outside the lock avoids locking once the manager exists. The check inside the
     * lock stops two threads from both creating one.
     */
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

    /**
     * injected is set before injecting, so a second attach, or a failed first attempt, never
     * injects again.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((PinnedMenuFragmentInjector) u1())
                    .injectPinnedMenuFragment((PinnedMenuFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check precedes ensureContextWrapper; a null wrapper means this is the first attach
        // and the check passes.
        d_2.d(contextWrapper == null
                || g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }
}
