package com.ixdezo.tv.ui.profile.subscription.payment.tariff;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

public abstract class TariffSelectionFragmentBase extends AppDefaults implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  /**
   * Volatile so that, under double-checked locking, other threads never see a partly built
   * manager.
   */
  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Set on the first injection so the second attach callback does not inject twice.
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
    // Returns null only before any wrapper exists and while contextChecked is false. After that
    // the wrapper is returned.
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
        // Rechecked inside the lock so concurrent callers share one manager instead of building
        // two.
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
    // Fails only if a wrapper already exists for a different activity. A first attach always
    // passes.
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
      ((TariffSelectionInjector) u1()).injectTariffSelection((TariffSelectionFragment) e_2.a(this));
    }
  }
}
