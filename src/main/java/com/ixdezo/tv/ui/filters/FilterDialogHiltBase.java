/*
 * Gives a dialog base a component-aware context and injects its members once when it attaches.
 * Both onAttach overloads build the wrapped context through ensureContextWrapper and then call
 * injectIfNeeded. injectIfNeeded casts this instance to GeneratedComponentManager and passes its
 * component to FilterDialogInjector. getContext and onGetLayoutInflater hand out the wrapper, so
 * callers and inflated views see it instead of the raw host context.
 */
package com.ixdezo.tv.ui.filters;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import meltadex.BaseRightMeltaDex;

public abstract class FilterDialogHiltBase
    extends BaseRightMeltaDex {

  /**
   * Set before the inject call, so a second attach or a reentrant call skips injection.
   */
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
    // Before the first attach the fix flag is still false, so a null host context yields null
    // rather than a wrapper built around null.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Runs before ensureContextWrapper, so the first attach sees a null wrapper and passes. A
    // later attach to another activity fails.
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
  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FilterDialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectFilterDialog((FilterDialog) UnsafeCasts.unsafeCast(this));
    }
  }
}
