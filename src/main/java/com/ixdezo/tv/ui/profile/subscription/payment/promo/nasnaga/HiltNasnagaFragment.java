package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga;

import Mf.g_2;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.dialog.BaseDialog;

/**
 * Base of {@link NasnagaFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltNasnagaFragment extends BaseDialog
    implements c_2 {
  /**
   * Built lazily on the first attach or getContext call, then reused for the life of this
   * fragment.
   */
  private ContextWrapper componentContext;

  private boolean isHiltContext;

  /**
   * volatile, combined with the lock, makes the double-checked creation in getComponentManager
   * publish a complete manager.
   */
  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads reach injectFragment, and this flag limits injection to one run.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext =
          g_2.b(super.getContext(), /*fragment=*/ this);
      isHiltContext = If.a_2.a(super.getContext());
    }
  }

  /**
   * Get the Hilt generated context.
   */
  @Override
  public Context getContext() {
    // A null is returned only while no wrapper exists and the base context is null. Once a wrapper
    // exists, it is returned even after detach.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives views inflated by this fragment the wrapped context in place of
    // the original one.
    return inflater.cloneInContext(
        g_2.c(inflater, /*fragment=*/ this));
  }

  /**
   * Return the default view model factory wrapped for Hilt.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Get the Hilt generated Component.
   */
  @Override
  public final Object u1() {
    return getComponentManager().u1();
  }

  /**
   * Get the Component manager, creating it on first use.
   */
  public final g_2 getComponentManager() {
    // The re-check under the lock keeps racing callers from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Create the Component manager of this fragment.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext so that a wrapper left from a previous attach is
    // compared with this activity.
    ContextWrapper wrappedContext = componentContext;
    d_2.d(wrappedContext == null
        || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Inject this Dialog.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Injects this fragment once.
   */
  protected void injectFragment() {
    // Setting the flag first means a failed injection is not attempted again on the next attach.
    if (!injected) {
      injected = true;
      NasnagaFragmentInjector injector = ((NasnagaFragmentInjector) u1());
      // The cast requires a NasnagaFragment, otherwise a ClassCastException is thrown.
      NasnagaFragment castedThis = (NasnagaFragment) e_2.a(this);
      injector.injectNasnagaFragment(castedThis);
    }
  }
}
