/*
 * Abstract fragment base that connects its subclass to a Hilt fragment component. The component
 * manager is built lazily under a lock and backs generatedComponent. injectMembers casts that
 * component to SubscriptionMoreContentComponent and injects this instance as a
 * SubscriptionMoreContentFragment. Each onAttach overload first ensures the context wrapper and
 * then injects. getContext, the layout inflater and the default view model factory all go through
 * Hilt wrappers.
 */
package com.ixdezo.tv.ui.profile.subscription.assetgroup;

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

import androidx.leanback.app.i_2;
import androidx.lifecycle.ViewModelProvider;

public abstract class SubscriptionMoreContentBaseFragment extends i_2 implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Captured from the get-context fix flag; when true, getContext keeps handing out the wrapper
     * after the host context becomes null.
     */
    private boolean contextInjected;
    /**
     * Volatile so that the double-checked read in componentManager() never sees a partly built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Flipped before injection so that repeated attach callbacks inject only once.
     */
    private boolean membersInjected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated only on the first call, because the wrapper is cached and this class never
            // resets it.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectMembers() {
        if (!this.membersInjected) {
            this.membersInjected = true;
            ((SubscriptionMoreContentComponent) this.generatedComponent()).injectSubscriptionMoreContentFragment((SubscriptionMoreContentFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inherited inflater with a wrapper around it, so inflation uses a context tied
        // to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Only the first attach, or a re-attach to the same activity, passes; a different activity
        // fails the state check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.injectMembers();
    }
}
