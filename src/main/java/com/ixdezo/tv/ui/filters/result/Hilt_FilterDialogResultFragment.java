/*
 * Adds a dependency component, a component-aware context, a view model factory and one-time
 * injection to a home grid fragment typed by its GridViewModel. getComponentManager creates the
 * manager once, and generatedComponent reads through it. injectIfNeeded casts that component to
 * FilterDialogResultInjector and passes this instance as a FilterDialogResultFragment. Both attach
 * overloads run ensureContextWrapper before injectIfNeeded, and the injected flag keeps a repeated
 * attach from injecting again.
 */
package com.ixdezo.tv.ui.filters.result;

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

import com.ixdezo.tv.ui.main.grid.ui.AbstractHomeGridFragment;
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel;

public abstract class Hilt_FilterDialogResultFragment<VM extends GridViewModel>
    extends AbstractHomeGridFragment<VM>
    implements GeneratedComponentManager {

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped to true before the inject call, so it stays true even if injection throws.
   */
  private boolean injected = false;

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read only once, together with the first wrapper, since later calls skip this block.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: a null host context with the fix not disabled gives null. A null host context with
    // the fix disabled gives the wrapper created at attach.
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
    // The outer check skips the lock once the manager exists. The inner check stops two racing
    // threads from each creating one.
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
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper runs, so this is the wrapper from any earlier attach.
    ContextWrapper wrapper = componentContext;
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
      // The explicit cast to FilterDialogResultFragment is checked at run time, so a subclass of
      // any other type fails here.
      injected = true;
      ((FilterDialogResultInjector) generatedComponent())
          .injectFilterDialogResult((FilterDialogResultFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
