/*
 * Hooks a dialog fragment into Hilt. Its context and layout inflater are replaced with Hilt
 * wrappers, and its default view model factory is wrapped. Either onAttach overload first builds
 * the cached context wrapper and then calls injectFragment. That method casts the lazily created
 * generated component to LightStartFragmentInjector and hands it this object as a
 * LightStartFragment. The injected flag limits this to one run per instance, however many attaches
 * happen.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.lightstart;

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
 * Base of {@link LightStartFragment} that wraps its context in a Hilt component context and
 * injects the fragment when it is attached.
 */
public abstract class HiltLightStartFragment extends BaseDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Hilt wrapper of the host context. ensureComponentContext builds it at most once, and
   * getContext returns it from then on; it is null until the first build.
   */
  private ContextWrapper componentContext;

  /**
   * Read only when componentContext is built. While it is true, getContext keeps returning the
   * wrapper even after the plain fragment context has become null.
   */
  private boolean isHiltContext;

  /**
   * Volatile so that a thread reading it as non-null without the lock also sees the fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeat attach, or both onAttach overloads running in one
   * attach, injects only once.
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
    // isHiltContext starts false, so before any wrapper exists a detached fragment gets null
    // instead of a wrapper around a null context.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is built from the inflater on each call, rather than reusing componentContext,
    // so the cloned inflater carries a context tied to this fragment.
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
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // check inside the lock stops two racing first callers from each creating one.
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
    // Runs at most once per instance, under componentManagerLock. A subclass may override it to
    // supply its own manager.
    return new FragmentComponentManager(this);
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext so the check sees the wrapper from an earlier attach, not
    // a freshly built one. For example, a first attach to activity A builds a wrapper for A; a
    // later attach to activity B finds A, and the check fails with this message.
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
    // Unlike the Activity overload, this one makes no same-activity check; a wrapper kept from an
    // earlier attach is reused unchanged.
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
      // LightStartFragmentInjector.
      LightStartFragmentInjector injector = ((LightStartFragmentInjector) generatedComponent());
      // The explicit cast is checked at run time, so this succeeds only when the object really is
      // a LightStartFragment.
      LightStartFragment castedThis = (LightStartFragment) UnsafeCasts.unsafeCast(this);
      injector.injectLightStartFragment(castedThis);
    }
  }
}
