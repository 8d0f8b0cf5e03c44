package com.ixdezo.tv.ui.profile.subscription.noavailable;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

/**
 * Base for NoAvailableContentFragment, with its own lazily built g_2, one-time context wrapping
 * and one-time injection.
 */
public abstract class HiltNoAvailableContentFragment extends AppDefaults implements Of.c_2 {
    private volatile g_2 componentManagerCache;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    /**
     * Idempotent: the wrapper and contextInjected are fixed by the first call that finds
     * componentContext null.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only before any host context exists and none was recorded. After that it
        // returns the wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(g_2.c(defaultInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking under componentLock; at most one g_2 per instance.
     */
    public final g_2 componentManager() {
        if (this.componentManagerCache == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override
    public final Object u1() {
        return this.componentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored wrapper must resolve to this same activity, so attaching to a second activity
        // fails here.
        ContextWrapper wrapper = this.componentContext;
        boolean valid = wrapper == null || g_2.d(wrapper) == activity;
        Of.d_2.d(valid,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    /**
     * The flag is set first, so a failed injection is not retried, and the second attach callback
     * skips it.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            NoAvailableContentFragmentInjector injector = (NoAvailableContentFragmentInjector) u1();
            injector.inject((NoAvailableContentFragment) Of.e_2.a(this));
        }
    }
}
