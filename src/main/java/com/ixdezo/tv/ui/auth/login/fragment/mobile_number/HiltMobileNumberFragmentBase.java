/*
 * Binds MobileNumberFragment to its Hilt component: it wraps the host context and the layout
 * inflater, swaps in a Hilt view-model factory, and fills the fragment's fields on attach. The
 * context wrapper is created once from the first non-null host context and cached. The component
 * manager is created on first use under a lock, and inject reaches it through generatedComponent,
 * so the first injection is what normally creates it.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number;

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

import app.core2.AppDefaults;

// Hilt base for MobileNumberFragment: wraps its context and injects its members on attach.
public abstract class HiltMobileNumberFragmentBase extends AppDefaults implements GeneratedComponentManagerHolder {
  /**
   * Set once from FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext()) when the wrapper is built. While it is false, getContext returns
   * null whenever super.getContext() is null.
   */
  private boolean disableGetContextFix = false;

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager generatedComponentManager;

  private final Object componentLock = new Object();

  /**
   * Flipped once by inject and never cleared, so injection happens at most once per instance.
   */
  private boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed into DefaultViewModelFactories.getFragmentFactory, and its
    // result replaces the default for this fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Reached when a host context exists or when the flag disables the null guard; in both cases
    // the cached wrapper is returned, building it first if needed.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // The flag is read from the same host context, so it stays fixed from the first build
      // onward.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so onAttach(Activity) followed by onAttach(Context) injects once, and a throwing injector
      // is not retried.
      injected = true;
      // The cast succeeds only if the generated component implements MobileNumberFragmentInjector;
      // otherwise a ClassCastException ends the attach.
      MobileNumberFragmentInjector injector = ((MobileNumberFragmentInjector) generatedComponent());
      MobileNumberFragment mobileNumberFragment = ((MobileNumberFragment) UnsafeCasts.unsafeCast(this));
      injector.inject(mobileNumberFragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        // Re-tested under the lock so that a thread which waited on the lock does not replace a
        // manager another thread just created.
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Runs only from componentManager while the lock is held.
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    // Runs first, so super.getContext() is non-null when initializeComponentContext builds the
    // wrapper.
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Injection comes after the wrapper exists, so injected code that calls getContext receives
    // the wrapper.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }
}
