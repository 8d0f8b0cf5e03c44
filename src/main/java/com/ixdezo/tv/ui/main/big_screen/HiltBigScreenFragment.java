package com.ixdezo.tv.ui.main.big_screen;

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
 * The cast in injectFragment requires e_2.a(this) to return a BigScreenFragment.
 */
public abstract class HiltBigScreenFragment extends AppDefaults implements c_2 {
    /**
     * Volatile so a manager built under the lock is fully visible to threads that read it without
     * locking.
     */
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    /**
     * Guards injection so it runs once, although both attach overrides call injectFragment.
     */
    private boolean injected = false;

    /**
     * Sets both fields together, once per instance. Later changes to super.B3() are not reflected.
     * disableGetContext can only be true after this ran, so contextWrapper is then already set.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContext = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no base context and the flag is off. With the flag on,
        // the cached wrapper is returned even after super.B3() becomes null.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone bound to the context from g_2.c; the inflater from super is left
        // unchanged.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: createComponentManager runs at most once, unless it throws, in which
     * case the next call tries again.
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
     * The flag is set before the call, so an exception from the injector is not retried on a later
     * attach.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((BigScreenFragmentInjector) u1())
                    .injectBigScreenFragment((BigScreenFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before ensureContextWrapper: after that call the wrapper is never null, and the
        // check would compare against the wrapper just built.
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
