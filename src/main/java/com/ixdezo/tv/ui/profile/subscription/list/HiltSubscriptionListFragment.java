package com.ixdezo.tv.ui.profile.subscription.list;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

/**
 * Base for SubscriptionListFragment. It owns a lazily built g_2 and routes injection, u1 and P1
 * through it.
 */
public abstract class HiltSubscriptionListFragment extends AbstractRowsFragment implements Of.c_2 {

    /**
     * volatile, so the unlocked first check in componentManager sees the value written under the
     * lock.
     */
    private volatile g_2 componentManagerCache;
    private final Object componentLock = new Object();
    private ContextWrapper componentContext;
    private boolean contextInjected;
    private boolean injected = false;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            contextInjected = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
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
     * Double-checked locking: at most one g_2 is created per fragment even with concurrent
     * callers, and later calls skip the lock.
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

    /**
     * Override point. It is called at most once, while componentLock is held.
     */
    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override
    public final Object u1() {
        return this.componentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        // Order: super first, then the same-activity check, then wrapping, then injection. The
        // wrapper therefore exists before fields are injected.
        super.onAttach(activity);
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

    protected void inject() {
        if (!injected) {
            injected = true;
            // The component returned by u1() must implement SubscriptionListFragmentInjector, or
            // this cast throws ClassCastException.
            SubscriptionListFragmentInjector injector = (SubscriptionListFragmentInjector) u1();
            injector.inject((SubscriptionListFragment) Of.e_2.a(this));
        }
    }
}
