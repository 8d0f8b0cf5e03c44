/*
 * Connects a splash activity to Hilt dependency injection. The constructor registers a listener
 * that, once a context is available, casts the generated component to SplashActivityInjector and
 * fills the fields of the concrete SplashActivity once. One activity component manager is created
 * lazily under a lock and serves both injection and generatedComponent. In onCreate, the
 * saved-state holder gets the default view-model creation extras when it reports invalid, and
 * onDestroy clears that holder. View models come from Hilt's activity factory, which wraps the
 * inherited factory.
 */
package com.ixdezo.tv.ui.splashscreen;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.core.DisplayAwareFragment;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class SplashActivityBase extends DisplayAwareFragment implements GeneratedComponentManagerHolder {
    /**
     * Holds the value that onDestroy clears. It stays null until onCreate runs.
     */
    private SavedStateHandleHolder componentManager;
    private final Object componentLock = new Object();
    /**
     * Volatile, so a manager published inside the lock is seen by threads that take the unlocked
     * fast path in getComponentManager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before any context exists, so the
     * injection callback cannot be missed.
     */
    SplashActivityBase() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        // Injects once a context becomes available to the activity.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectSplashActivity();
            }
        });
    }

    private void injectIfNeeded() {
        // componentManager is assigned only when the application is a GeneratedComponentManager. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager && (componentManager = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            // Extras are written only when isInvalid() is true. A holder that is not invalid keeps
            // what it already has.
            componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed to Hilt's activity factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The outer check skips the lock once a manager exists. The inner
        // check stops two racing first callers from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook. Because of the locking in getComponentManager, it runs at most once
        // per instance.
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    protected void injectSplashActivity() {
        // The injected flag makes any repeated callback a no-op, so fields are assigned a single
        // time.
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injection also returns
            // early. The cast requires the generated component to implement
            // SplashActivityInjector.
            injected = true;
            ((SplashActivityInjector) generatedComponent()).injectActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first call here also creates the component manager through getComponentManager.
        return getComponentManager().generatedComponent();
    }
}
