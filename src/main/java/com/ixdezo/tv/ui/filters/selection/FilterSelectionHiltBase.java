/*
 * Gives a selection fragment a lazily built dependency component, a context wrapper tied to that
 * component, a view model factory and single injection on attach. injectIfNeeded casts the
 * generatedComponent result to FilterSelectionFragmentInjector. Both onAttach overloads call it
 * after ensureContextWrapper. The wrapper and the fix flag are set together on first need and then
 * kept for the instance's life.
 */
package com.ixdezo.tv.ui.filters.selection;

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

public abstract class FilterSelectionHiltBase
    extends AppDefaults
    implements GeneratedComponentManager {

  /**
   * Null until getComponentManager first runs, and written only under componentManagerLock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach the fix flag is false, so a null host context returns null here and never
    // builds a wrapper around null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning leaves the original inflater untouched and gives this fragment's views the wrapped
    // context.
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

  /**
   * Protected, so a subclass may return another manager; getComponentManager still calls it only
   * once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when an earlier wrapper resolves to a different activity than this attach, such as a
    // fragment reattached to a new activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained."
    );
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
      // Setting the flag first makes a reentrant call, or a repeated one from the other onAttach
      // overload, a no-op.
      injected = true;
      ((FilterSelectionFragmentInjector) generatedComponent())
          .injectFilterSelectionFragment((FilterSelectionFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
