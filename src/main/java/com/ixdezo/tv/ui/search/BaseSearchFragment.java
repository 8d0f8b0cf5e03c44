package com.ixdezo.tv.ui.search;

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

import androidx.lifecycle.d0_2;

/**
 * Creates its g_2 lazily and returns that manager's u1 result as its own. Injection targets
 * SearchFragment.
 */
public abstract class BaseSearchFragment extends zi.a_2 implements GeneratedComponentManagerHolder {
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    private boolean contextInjectable;

    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.B3(), this);
            contextInjectable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.B3());
        }
    }

    @Override
    public Context B3() {
        // No wrapped context is handed out before the fragment is attached.
        if (super.B3() == null && !contextInjectable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater L4(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.L4(savedInstanceState);
        return baseLayoutInflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public d0_2.c_2 P1() {
        return DefaultViewModelFactories
            .b(
                this,
                super.P1()
            );
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking. Once the volatile field is set, reads skip the lock. The second
     * check inside the lock stops two threads from each creating a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory, called at most once per instance, and only from getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void y4(Activity activity) {
        super.y4(activity);
        // Captured before initContextWrapper so the check sees only a wrapper left from an earlier
        // call.
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when g_2.d of the existing one is this same
        // activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");

        initContextWrapper();

        inject();
    }

    @Override
    public void z4(Context context) {
        // Shares the injected flag with y4, so fields are set only once.
        super.z4(context);

        initContextWrapper();

        inject();
    }

    protected void inject() {
        // Field injection runs only once per instance.
        if (!injected) {
            // Set before injecting, so if the injector throws, injection is not retried.
            injected = true;
            ((SearchFragmentInjector) generatedComponent()).injectSearchFragment((SearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
