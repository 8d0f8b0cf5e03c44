package com.ixdezo.tv.ui.voting;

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

/** Base of VoteFragment that sets up its Hilt injection. */
public abstract class VoteBaseFragment extends AppDefaults implements GeneratedComponentManagerHolder {

  /**
   * Built once from super.getContext() and this, then returned by every later getContext call.
   */
  private ContextWrapper componentContext;

  /**
   * Captured together with componentContext; when true, getContext keeps returning the wrapper even after
   * super.getContext() turns null.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so the double-checked creation in getComponentManager hands other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lets both onAttach(Activity) and onAttach(Context) call injectIfNeeded while injection still happens only once per instance.
   */
  private boolean injected = false;

  /**
   * Returns null while super.getContext() is null unless disableGetContextFix was set on an earlier call.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  /**
   * Runs its body at most once; later calls keep the first wrapper even if super.getContext() changes.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the unlocked read is the fast path, and the second check stops two
   * threads from both creating a manager.
   */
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before inject runs, so if inject throws, later attaches do not retry it.
   */
  protected void injectIfNeeded() {
     if (!injected) {
        injected = true;
        ((VoteFragmentInjector) generatedComponent()).inject(UnsafeCasts.<VoteFragment>
	        unsafeCast(this));
     }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // Fails when a second onAttach(Activity) arrives with an activity other than the one the existing wrapper came
    // from.
    Preconditions.checkState(wrapper == null
          || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  /**
   * Repeats the onAttach(Activity) setup; the null check and the injected flag turn a second pass into a no-op.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    // Hands back a clone and leaves the parent inflater unchanged.
    return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
     // Wraps the superclass factory rather than replacing it.
     return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
