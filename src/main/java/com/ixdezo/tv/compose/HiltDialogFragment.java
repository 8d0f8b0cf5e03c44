package com.ixdezo.tv.compose;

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
  public Context getContext() {
    // Until ensureContext first runs, hasHiltParent is false, so a missing parent context yields
    // null.
    if (super.getContext() == null && !hasHiltParent) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  private void ensureContext() {
    // The wrapper and hasHiltParent are captured once, from the first parent context seen; later
    // calls reuse them.
    if (contextWrapper == null) {
      contextWrapper = Mf.g_2.b(super.getContext(), this);
      hasHiltParent = If.a_2.a(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(Mf.g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Runs before ensureContext, so it compares against the wrapper from an earlier attach. On the
    // first attach the wrapper is null and the check passes.
    Of.d_2.d(contextWrapper == null
            || Mf.g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");

    ensureContext();
    // Both attach paths call inject; the injected flag turns the second call into a no-op.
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
    if (!injected) {
      injected = true;
      ((ComposeDialogComponent) (
              (Of.c_2) Of.e_2.a(this)).u1()
      ).inject((ComposeDialog) Of.e_2.a(this));
    }
  }
}
