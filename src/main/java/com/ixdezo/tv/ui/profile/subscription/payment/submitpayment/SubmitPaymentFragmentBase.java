package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment;

import Mf.g_2;

import Of.c_2;

import Of.e_2;

import Of.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class SubmitPaymentFragmentBase extends BaseDialog implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  /**
   * Volatile so the double-checked read in getComponentManager sees a fully constructed manager
   * created on another thread.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Both attach callbacks call injectMembers, and this flag limits injection to one run per
   * instance.
   */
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
    // returns the wrapper, which may have been built earlier.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Lf.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object u1() {
    return getComponentManager().u1();
  }

  public final g_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null test under componentLock stops two threads from each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Subclasses may override this method.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes only on the first attach, or when re-attached to the same activity the existing
    // wrapper holds.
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
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((SubmitPaymentFragmentInjector) u1()).injectSubmitPayment((SubmitPaymentFragment) e_2.a(this));
    }
  }
}
