package com.ixdezo.tv.ui.live.control;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.player.control_glue.AbstractControlGlueFragment;
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel;

/**
 * Control glue fragment base that builds its component manager lazily and injects the
 * LiveControlGlueFragment subclass once on attach.
 */
public abstract class BaseLiveControlGlueFragment<VM extends ControlGlueViewModel> extends AbstractControlGlueFragment<VM> implements c_2 {
    private ContextWrapper contextWrapper;
    private boolean hiltContextAvailable;

    private volatile Mf.g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        // First call wins: the wrapper and hiltContextAvailable are fixed from then on.
        if (contextWrapper == null) {
            contextWrapper = Mf.g_2.b(super.getContext(), this);
            hiltContextAvailable = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no context from super and hiltContextAvailable false, null is returned; otherwise
        // the wrapper is created if needed.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses a clone tied to the context from g_2.c; the inflater from super is
        // untouched.
        return inflater.cloneInContext(
                Mf.g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final Mf.g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected Mf.g_2 createComponentManager() {
        return new Mf.g_2(this);
    }

    protected void injectIfNecessary() {
        // Flag set first, so an exception from inject leaves it true and no later attach retries.
        if (!injected) {
            injected = true;
            ((LiveControlGlueInjector) u1()).inject((LiveControlGlueFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before initContextWrapper so a reattach is compared with the first activity; a
        // mismatch fails the check.
        ContextWrapper wrapper = contextWrapper;
        d_2.d(
                wrapper == null || Mf.g_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same as y4 without the activity check; injection still happens only once.
        initContextWrapper();
        injectIfNecessary();
    }
}
