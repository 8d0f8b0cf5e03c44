/*
 * Dialog base that wraps its context for component lookup and injects itself once when attached.
 * Each onAttach overload first builds the wrapper if it is missing, then calls inject(), which
 * takes the ComposeDialogComponent from the holder's generatedComponent() and injects this object
 * as a ComposeDialog; a concrete class that is not both kinds fails with ClassCastException.
 * Inflated views and getContext() share the wrapper.
 */
package com.ixdezo.tv.compose;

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

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class HiltDialogFragment extends BaseDialog {
  private ContextWrapper contextWrapper;
  private boolean hasHiltParent;
  // Makes sure injection runs only once.
  private boolean injected = false;

  @Override
  public Context getContext() {
    // Until ensureContext has run, hasHiltParent is false, so a missing host context yields null
    // rather than a wrapper.
    if (super.getContext() == null && !hasHiltParent) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  /**
   * Runs its body only while the wrapper is null, so later calls keep the first wrapper and
   * hasHiltParent value.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone sees the fragment's component, so views inflated through it can resolve injected
    // dependencies.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A re-attach to a different activity than the wrapper's own fails here with
    // IllegalStateException.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  protected void inject() {
    // Set before injecting, so if both onAttach overloads run for one attach, only the first
    // injects.
    if (!injected) {
      injected = true;
      ((ComposeDialogComponent) (
              (GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()
      ).inject((ComposeDialog) UnsafeCasts.unsafeCast(this));
    }
  }
}
