package com.ixdezo.tv.ui.profile.subscription.payment.tariff;

import Of.c_2;

import Of.e_2;

import Of.d_2;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixdezo.tv.base.dialog.BaseDialogScreen;

/**
 * Holds no component manager of its own. Injection uses u1() of the object e_2.a returns, which
 * must implement c_2.
 */
public abstract class TariffSelectionDialogBase extends BaseDialogScreen {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  private boolean injected = false;

  /**
   * Lazily creates the component context wrapper.
   */
  private void ensureComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextChecked = If.a_2.a(super.getContext());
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
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectMembers();
  }

  /**
   * Injects the members of this fragment if they have not already been injected.
   */
  @Override
  protected void injectMembers() {
    if (!injected) {
      // The flag is set before the injector call, so a later attach never injects again, even if
      // this call throws.
      injected = true;
      ((TariffDialogInjector) ((c_2) e_2.a(this)).u1()).injectDialog((EmptyHorizontalAdapter) e_2.a(this));
    }
  }
}
