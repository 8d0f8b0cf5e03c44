package com.ixdezo.tv.ui.profile.subscription.payment.webqr;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class WebPaymentFragmentBase extends BaseDialog implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextChecked;

  /**
   * Volatile so the unlocked null check in getComponentManager is safe across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach(Activity) and onAttach(Context) call injectMembers, and this flag ensures only the first call injects.
   */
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null test under the lock keeps createComponentManager to a single call.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectMembers();
  }

  @Override
  public void onAttach(Context context) {
    // Unlike onAttach(Activity), this overload does not check that the wrapper belongs to the same activity.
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
      ((WebPaymentFragmentInjector) generatedComponent()).injectWebPayment((WebPaymentFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
