/*
 * Wires dependency injection into the warning screen with Hilt. The constructor registers a
 * context-available listener that calls inject, which casts the shared component to the warning
 * screen injector and fills its fields exactly once. The component manager is created lazily under
 * a lock and reused by generatedComponent and setupComponent. onCreate links the saved-state
 * holder to this screen, and onDestroy clears it.
 */
package com.ixdezo.tv.ui.warning;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.core.DisplayAwareFragment;
import di.WarningActivity_GeneratedInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseWarningActivity extends DisplayAwareFragment implements GeneratedComponentManagerHolder {

  /**
   * Volatile, and written only under componentLock, so the double-checked creation in
   * getComponentManager publishes a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();

  /**
   * Guards inject against running more than once if the listener fires again.
   */
  private boolean injected = false;

  BaseWarningActivity() {
    // The listener is registered here because androidx delivers context availability inside
    // super.onCreate, so fields are already injected before setupComponent runs.
    initInjector();
  }

  private void initInjector() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder lifecycleComponent;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt-aware view models can be created for this screen.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock so that concurrent first callers share one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; it is called at most once, from getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponent();
  }

  /**
   * lifecycleComponent is only set when the application implements GeneratedComponentManager. Otherwise it stays
   * null, which onDestroy checks.
   */
  private void setupComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleComponent = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so they are filled from this screen's
      // defaults on first creation.
      if (lifecycleComponent.isInvalid()) {
        lifecycleComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleComponent != null) {
      lifecycleComponent.clear();
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WarningActivity_GeneratedInjector) generatedComponent()).injectWarningActivity((WarningActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call builds the component manager, which then serves the same component to every
    // later call.
    return getComponentManager().generatedComponent();
  }
}
