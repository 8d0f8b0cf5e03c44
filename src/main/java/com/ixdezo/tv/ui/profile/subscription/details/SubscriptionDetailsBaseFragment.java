/*
 * Abstract rows-fragment base that attaches its subclass to a lazily built Hilt fragment
 * component. On attach it caches a context wrapper and then injects itself, exactly once, as a
 * SubscriptionDetailsFragment through SubscriptionDetailsComponent. The context returned by
 * getContext, the cloned layout inflater and the default view model factory are all Hilt-wrapped
 * versions of the inherited ones. generatedComponent and componentManager share the single manager
 * instance that createComponentManager produces.
 */
package com.ixdezo.tv.ui.profile.subscription.details;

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

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

public abstract class SubscriptionDetailsBaseFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Holds the get-context fix flag from the first wrapper creation; when true, the cached
     * wrapper stays available after detach.
     */
    private boolean contextInjected;
    /**
     * Read without the lock first and published as volatile, so it is safe to check outside the
     * synchronized block.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Makes injectMembers idempotent across both attach overloads.
     */
    private boolean membersInjected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            // Null only when the framework has no context and the fix flag was not captured as
            // disabled.
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                // Rechecked under the lock so that concurrent first calls build just one manager.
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
            ((SubscriptionDetailsComponent) this.generatedComponent()).injectSubscriptionDetailsFragment((SubscriptionDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes only when no wrapper exists yet or the existing wrapper resolves to this same
        // activity.
        Preconditions.checkState(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectMembers();
    }

    @Override
    public void onAttach(Context context) {
        // When the inherited onAttach(Context) forwards to onAttach(Activity), injection has
        // already run and the call below does nothing.
        super.onAttach(context);
        this.ensureContext();
        this.injectMembers();
    }
}
