/*
 * Wires a dialog fragment into Hilt by serving Hilt-wrapped context and inflater objects and a
 * wrapped view model factory. Attaching builds the cached context wrapper first, then calls
 * injectFragment. That method takes the generated component from a lazily built
 * FragmentComponentManager, casts it to KinoUltraFragmentInjector, and injects this object cast to
 * KinoUltraFragment. The injected flag stops any second injection of the same instance.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.ultra;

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
 * Base of {@link KinoUltraFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltKinoUltraFragment extends BaseDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Cached Hilt wrapper of the host context. It is null before the first ensureComponentContext
   * call and unchanged afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Recorded alongside the wrapper. While it is true, getContext returns the wrapper even after
   * the fragment's own context is null.
   */
  private boolean isHiltContext;

  /**
   * Volatile so that threads skipping the lock never observe a partly constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection when onAttach runs more than once, or when both overloads run for
   * a single attach.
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
    // Before any wrapper exists, this flag is false, so an unattached fragment returns null rather
    // than wrapping a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Builds a fresh wrapper from the inflater rather than reusing componentContext, tying the
    // cloned inflater's context to this fragment.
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
    // Double-checked locking: the unlocked check skips locking once the manager exists, and the
    // locked recheck makes concurrent first callers create only one.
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
    // Runs at most once per instance, under componentManagerLock; a subclass may override it.
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before ensureComponentContext so the check compares a wrapper from an earlier attach
    // with the new activity. For example, a wrapper built for activity A fails the check on an
    // attach to activity B.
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
    // This overload makes no same-activity check; an existing wrapper from an earlier attach is
    // kept unchanged.
    ensureComponentContext();
    injectFragment();
  }

  /**
   * Injects this fragment once.
   */
  protected void injectFragment() {
    if (!injected) {
      // Flipped before injecting, so if the cast or the injection throws, the flag stays true and
      // later attaches do not retry.
      injected = true;
      // Throws ClassCastException unless the generated component implements
      // KinoUltraFragmentInjector.
      KinoUltraFragmentInjector injector = ((KinoUltraFragmentInjector) generatedComponent());
      // The explicit cast is checked at run time, so only an actual KinoUltraFragment can be
      // injected here.
      KinoUltraFragment castedThis = (KinoUltraFragment) UnsafeCasts.unsafeCast(this);
      injector.injectKinoUltraFragment(castedThis);
    }
  }
}
