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

import base.BaseDialog;

public abstract class HiltDialogFragment extends BaseDialog {
  private ContextWrapper contextWrapper;
  private boolean hasHiltParent;
  // Makes sure injection runs only once.
  private boolean injected = false;

  @Override
  public Context B3() {
    // Until ensureContext first runs, hasHiltParent is false, so a missing parent context yields
    // null.
    if (super.B3() == null && !hasHiltParent) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  private void ensureContext() {
    // The wrapper and hasHiltParent are captured once, from the first parent context seen; later
    // calls reuse them.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.B3(), this);
      hasHiltParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.B3());
    }
  }

  @Override
  public LayoutInflater L4(Bundle savedInstanceState) {
    LayoutInflater inflater = super.L4(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void y4(Activity activity) {
    super.y4(activity);

    // Runs before ensureContext, so it compares against the wrapper from an earlier attach. On the
    // first attach the wrapper is null and the check passes.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureContext();
    // Both attach paths call inject; the injected flag turns the second call into a no-op.
    inject();
  }

  @Override
  public void z4(Context context) {
    super.z4(context);
    ensureContext();
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ComposeDialogComponent) (
              (GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()
      ).inject((ComposeDialog) UnsafeCasts.unsafeCast(this));
    }
  }
}
