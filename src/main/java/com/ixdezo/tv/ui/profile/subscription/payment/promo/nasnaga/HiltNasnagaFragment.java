/*
 * Connects a dialog fragment to Hilt by handing out Hilt context and inflater wrappers and a
 * wrapped view model factory. On attach it builds the cached context wrapper and then injects
 * itself once. injectFragment gets the generated component from the lazily created
 * FragmentComponentManager, casts it to NasnagaFragmentInjector, and passes this object cast to
 * NasnagaFragment. The injected flag guards against a second injection when onAttach runs more
 * than once.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.nasnaga;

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
 * Base of {@link NasnagaFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltNasnagaFragment extends BaseDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Cached wrapper of the host context. It is built at most once and returned by getContext
   * afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Recorded together with the wrapper. When it is true, getContext still returns the wrapper
   * after the fragment's own context is gone.
   */
  private boolean isHiltContext;

  /**
   * Volatile so the unlocked read in getComponentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * True once injectFragment has started, which keeps injection to a single run per instance.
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
    // With no wrapper yet, this flag is false, so a fragment that is not attached returns null
    // rather than wrapping a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a separate wrapper from the inflater instead of using componentContext, so the cloned
    // inflater's context is bound to this fragment.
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
    // The first null check avoids locking on later calls. The second, under the lock, ensures that
    // concurrent first calls create only one manager.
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
    // Called once per instance from getComponentManager while it holds the lock; it can be
    // overridden to supply another manager.
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext so that a wrapper left by an earlier attach is
    // compared with the new activity. With no earlier wrapper, the check passes.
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
    // This overload skips the same-activity check; if a wrapper already exists, it is kept as is.
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Injects this fragment once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Set before the injector runs, so a throwing cast or injection leaves the flag true and is
      // not retried.
      injected = true;
      // Fails with ClassCastException if the component does not implement NasnagaFragmentInjector.
      NasnagaFragmentInjector injector = ((NasnagaFragmentInjector) generatedComponent());
      // The explicit cast is checked at run time, so only an actual NasnagaFragment gets past it.
      NasnagaFragment castedThis = (NasnagaFragment) UnsafeCasts.unsafeCast(this);
      injector.injectNasnagaFragment(castedThis);
    }
  }
}
