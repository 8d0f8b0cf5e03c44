/*
 * Equips a sorting fragment with a lazily created dependency component, a component-aware context
 * and inflater, and a view model factory that wraps the superclass one. It also injects the
 * fragment's members on first attach. Both onAttach overloads call ensureContextWrapper and then
 * injectIfNeeded, which casts the component from generatedComponent to SortingFragmentInjector.
 * The component manager, wrapper and injected flag each change at most once per instance.
 */
package com.ixdezo.tv.ui.filters.sorting;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

public abstract class SortingFragmentHiltBase
    extends AppDefaults
    implements GeneratedComponentManager {

  private volatile FragmentComponentManager componentManager;

  /**
   * Guards creation only. Once the manager exists, reads go through the volatile field without
   * locking.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Set alongside the wrapper. Until then it is false, which makes getContext return null
      // whenever the host context is null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  // Lazily creates the component manager with double-checked locking.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through getComponentManager, so the first call also creates the manager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Checked before the wrapper is built, so the first attach, with no wrapper yet, always
    // passes.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  // Injects members on the first attach only.
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so if both onAttach overloads run for one attach the fragment is
      // injected once.
      injected = true;
      ((SortingFragmentInjector) generatedComponent())
          .injectSortingFragment((SortingFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
