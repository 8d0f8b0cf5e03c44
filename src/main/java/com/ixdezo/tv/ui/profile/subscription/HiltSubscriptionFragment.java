/*
 * Abstract fragment base that gives its subclass a Hilt-wrapped context and layout inflater, and
 * injects the subclass's dependencies once it is attached. Both onAttach overloads build the
 * cached context wrapper first and then call injectIfNeeded. That method gets the generated
 * component through this instance and injects it as a PurchasePasswordFragment, so the runtime
 * object must be both a GeneratedComponentManagerHolder and a PurchasePasswordFragment.
 */
package com.ixdezo.tv.ui.profile.subscription;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltSubscriptionFragment<VM extends PasswordControlViewModel> extends AbstractPasswordControlFragment<VM> {

    private ContextWrapper contextWrapper;
    /**
     * Set to true when the get-context fix is disabled; getContext then keeps returning the cached
     * wrapper after the framework context is gone.
     */
    private boolean contextInjected;
    private boolean membersInjected = false;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Re-attaching to a different activity than the one the existing wrapper was built on
        // fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        if (!this.membersInjected) {
            // Set before injecting so that a second attach callback does not inject again.
            this.membersInjected = true;
            ((PurchasePasswordFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPurchasePasswordFragment((PurchasePasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
