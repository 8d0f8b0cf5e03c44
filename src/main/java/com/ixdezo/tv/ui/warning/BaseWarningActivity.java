package com.ixdezo.tv.ui.warning;

import androidx.activity.contextaware.OnContextAvailableListener;
import Mf.h_2;
import app.core.DisplayAwareFragment;
import di.WarningActivity_GeneratedInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection runs through the callback registered in the constructor, and the lifecycle component
 * is set up in onCreate and released in onDestroy.
 */
public abstract class BaseWarningActivity extends DisplayAwareFragment implements Of.c_2 {

  private volatile Mf.a_2 componentManager;
  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseWarningActivity() {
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

  private h_2 lifecycleComponent;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Lf.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking on a volatile field, so the manager is created at most once and other
   * threads see it fully built.
   */
  public final Mf.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected Mf.a_2 createComponentManager() {
    return new Mf.a_2(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupComponent();
  }

  /**
   * lifecycleComponent is only set when the application implements Of.b_2. Otherwise it stays
   * null, which onDestroy checks.
   */
  private void setupComponent() {
    if (getApplication() instanceof Of.b_2) {
      lifecycleComponent = getComponentManager().b();
      if (lifecycleComponent.b()) {
        lifecycleComponent.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleComponent != null) {
      lifecycleComponent.a();
    }
  }

  protected void inject() {
    // The flag makes the callback inject at most once per instance.
    if (!injected) {
      injected = true;
      ((WarningActivity_GeneratedInjector) u1()).injectWarningActivity((WarningActivity) Of.e_2.a(this));
    }
  }

  @Override
  public final Object u1() {
    return getComponentManager().u1();
  }
}
