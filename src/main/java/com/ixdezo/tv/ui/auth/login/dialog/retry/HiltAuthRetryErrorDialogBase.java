package com.ixdezo.tv.ui.auth.login.dialog.retry;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import meltadex.BaseRightMeltaDex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

// Hilt base for AuthRetryErrorRightMeltaDex: wraps its context and injects its members on attach.
public abstract class HiltAuthRetryErrorDialogBase extends BaseRightMeltaDex {
  private ContextWrapper contextWrapper;

  /**
   * Set once from FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()) when the wrapper is built. While it is false, getContext returns
   * null whenever super.getContext() is null.
   */
  private boolean disableGetContextFix = false;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // The flag can only be true once the wrapper exists, so this path never builds a wrapper from
    // a null context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The local copy is taken before initializeComponentContext, so a first attach is not compared
    // with a wrapper it just built.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  protected void injectIfNeeded() {
    // The flag is set before injecting. Whichever of onAttach(Activity) and onAttach(Context) runs second does nothing, and a
    // throwing injector is not retried.
    if (!injected) {
      injected = true;
      AuthRetryErrorDialogInjector injector = ((AuthRetryErrorDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      AuthRetryErrorRightMeltaDex authRetryErrorDialog = ((AuthRetryErrorRightMeltaDex) UnsafeCasts.unsafeCast(this));
      injector.inject(authRetryErrorDialog);
    }
  }
}
