/*
 * Wraps a dialog's context for its dependency component and injects its members once when it
 * attaches. No component manager is kept here. injectIfNeeded casts this instance to
 * GeneratedComponentManager, takes its component as a SortingDialogInjector and injects this as a
 * SortingDialog. Each onAttach overload builds the wrapper with ensureContextWrapper before
 * injecting, and getContext and onGetLayoutInflater hand the wrapper out.
 */
package com.ixdezo.tv.ui.filters.sorting;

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

public abstract class SortingDialogHiltBase
    extends BaseRightMeltaDex {

  private boolean injected = false;

  private ContextWrapper componentContext;
  /**
   * Captured only when the wrapper is first built, so it reflects the host context of the first
   * attach.
   */
  private boolean disableGetContextFix;

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Guards against reuse across activities: the stored wrapper, if any, must resolve to the
    // activity now attaching.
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
    // Overrides the superclass hook. The flag is set before injecting, so repeated attaches skip
    // it.
    if (!injected) {
      injected = true;
      ((SortingDialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectSortingDialog((SortingDialog) UnsafeCasts.unsafeCast(this));
    }
  }
}
