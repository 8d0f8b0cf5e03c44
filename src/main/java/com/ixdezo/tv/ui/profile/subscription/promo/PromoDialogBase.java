package com.ixdezo.tv.ui.profile.subscription.promo;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import meltadex.BaseRightMeltaDex;

/**
 * Holds no component manager of its own. The injector comes from the GeneratedComponentManagerHolder returned by UnsafeCasts.unsafeCast.
 */
public abstract class PromoDialogBase extends BaseRightMeltaDex {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  private boolean injected = false;

  /**
   * Lazily creates the component context wrapper.
   */
  private void ensureComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Returns the component context wrapper instead of the plain context.
  @Override
  public Context getContext() {
    // Returns null only while the base context is null and contextChecked is false. Otherwise it
    // returns the cached wrapper.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    ensureComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clone the inflater in the context supplied by the component manager.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes only on the first attach, or when re-attached to the activity already held by the
    // wrapper.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  /**
   * Injects the members of this fragment if they have not already been injected.
   */
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PromoDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPromoDialog((PromoHostFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
