/*
 * Lets a dialog fragment take part in Hilt injection: getContext, the layout inflater and the
 * default view model factory all go through Hilt wrappers. Attaching builds the cached context
 * wrapper and then calls injectFragment. That method casts the generated component from the lazily
 * made FragmentComponentManager to SuperPowerPlusFragmentInjector and injects this object as a
 * SuperPowerPlusFragment. The injected flag makes later attaches skip injection.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpowerplus;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.dialog.BaseDialog;

/**
 * Base of {@link SuperPowerPlusFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltSuperPowerPlusFragment extends BaseDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Hilt wrapper of the host context. It is created once by ensureComponentContext and reused
   * after that.
   */
  private ContextWrapper componentContext;

  /**
   * Captured when the wrapper is made. When it is true, getContext still returns the wrapper after
   * the fragment's own context has gone null.
   */
  private boolean isHiltContext;

  /**
   * Volatile so the lock-free read in getComponentManager sees only null or a complete manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set at the start of injectFragment so that any later or duplicate onAttach call skips
   * injection.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Get the Hilt generated context.
   */
  @Override
  public Context getContext() {
    // No wrapper exists yet and the flag is false, so a detached fragment returns null instead of
    // wrapping a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is rebuilt from the inflater each time, not taken from componentContext, so
    // inflated views get a context bound to this fragment.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }

  /**
   * Return the default view model factory wrapped for Hilt.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Get the Hilt generated Component.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Get the Component manager, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    // The unlocked check is the fast path once the manager exists. The locked recheck keeps two
    // racing first calls from creating two managers.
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
  protected FragmentComponentManager createComponentManager() {
    // Called at most once per instance while componentManagerLock is held; it can be overridden.
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext so a wrapper left from an earlier attach is tested
    // against the new activity. For example, a wrapper built for activity A makes an attach to
    // activity B fail here.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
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
    // This overload has no same-activity check; an earlier wrapper is reused as is.
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Injects this fragment once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Set before injecting, so a throwing cast or injection is not retried on later attaches.
      injected = true;
      // Fails with ClassCastException if the component does not implement
      // SuperPowerPlusFragmentInjector.
      SuperPowerPlusFragmentInjector injector = ((SuperPowerPlusFragmentInjector) generatedComponent());
      // The explicit cast is checked at run time, so only a real SuperPowerPlusFragment passes.
      SuperPowerPlusFragment castedThis = (SuperPowerPlusFragment) UnsafeCasts.unsafeCast(this);
      injector.injectSuperPowerPlusFragment(castedThis);
    }
  }
}
