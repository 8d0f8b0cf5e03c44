package com.ixdezo.tv.ui.live.age_verification;

import Mf.g_2;

import Of.c_2;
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
 * Fragment base that builds its component manager lazily and injects the
 * VerificationAge21CatfishFragment subclass once, on attach.
 */
public abstract class BaseAgeVerificationFragment<C extends TvCatfishBanner> extends AbstractCatfishFragment<C> implements c_2 {
    private ContextWrapper contextWrapper;
    private boolean hiltContextAvailable;

    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initContextWrapper() {
        // Runs once; later calls keep the first wrapper and the first hiltContextAvailable result.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            hiltContextAvailable = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when super has no context and none was recorded as available;
        // otherwise the wrapper is built on demand.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater bound to the context from g_2.c; the inflater from
        // super is not changed.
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
        // Set before inject, so a failed inject is not retried on a later attach.
        if (!injected) {
            injected = true;
            ((VerificationAge21Injector) u1()).inject((VerificationAge21CatfishFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper, so a repeat attach is checked against the first activity
        // and a different one fails with the message below.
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
        // Same steps as y4 without the activity check; the injected flag keeps injection to one
        // call when both run.
        initContextWrapper();
        injectIfNecessary();
    }
}
