/*
 * Gives a dialog fragment Hilt support by overriding getContext, the layout inflater and the
 * default view model factory so they use Hilt wrappers. Each onAttach overload first builds the
 * cached context wrapper, then calls injectFragment. That method obtains the generated component
 * from a lazily created FragmentComponentManager, casts it to SuperPowerFragmentInjector, and
 * injects this object cast to SuperPowerFragment. The injected flag limits injection to one run
 * per instance.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower;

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
 * Base of {@link SuperPowerFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltSuperPowerFragment extends BaseDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Hilt context wrapper. It is null until ensureComponentContext first runs and unchanged after
   * that.
   */
  private ContextWrapper componentContext;

  /**
   * Flag captured when the wrapper is built. If it is true, getContext keeps returning the wrapper
   * once the fragment's own context is null.
   */
  private boolean isHiltContext;

  /**
   * Volatile so that readers outside the lock see a fully built manager or null, never a partly
   * built one.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectFragment so that repeated attaches, or both onAttach overloads in one attach,
   * inject only once.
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
    // Before the wrapper exists, this flag is false, so a detached fragment yields null instead of
    // a wrapper around a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater afresh rather than reusing componentContext, so views inflated
    // through the clone see a context tied to this fragment.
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
    // Double-checked locking: later calls skip the lock, and the inner check makes concurrent
    // first callers share a single manager.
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
    // Invoked at most once per instance, under componentManagerLock. Subclasses may override it.
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext so an existing wrapper from a prior attach is checked.
    // For example, a wrapper built for activity A fails the check when the fragment is attached to
    // activity B.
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
    // No same-activity check here; an existing wrapper from a prior attach is reused unchanged.
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Injects this fragment once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Flipped first, so if the cast or the injection throws, the flag remains true and later
      // attaches do not try again.
      injected = true;
      // Throws ClassCastException unless the generated component implements
      // SuperPowerFragmentInjector.
      SuperPowerFragmentInjector injector = ((SuperPowerFragmentInjector) generatedComponent());
      // The explicit cast is checked at run time, so only a real SuperPowerFragment passes.
      SuperPowerFragment castedThis = (SuperPowerFragment) UnsafeCasts.unsafeCast(this);
      injector.injectSuperPowerFragment(castedThis);
    }
  }
}
