/*
 * Ties the live playback activity to Hilt's activity component. A listener registered in the
 * constructor injects the activity once a context is available. onCreate then takes the
 * SavedStateHandleHolder from the lazily built ActivityComponentManager, and onDestroy clears it.
 * View models come through a factory wrapped by DefaultViewModelFactories.
 */
package com.ixdezo.tv.ui.live;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;

public abstract class BaseLivePlaybackActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
     * checks it before calling clear.
     */
    private SavedStateHandleHolder componentHandle;

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set to true before inject runs, so a later call to the listener skips injection.
     */
    private boolean injected = false;

    BaseLivePlaybackActivity() {
        // The listener is registered in the constructor so that it is already in place when the
        // context becomes available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Acts only when the application implements GeneratedComponentManager; otherwise componentHandle stays null.
     */
    private void injectIfNecessary() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentHandle = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid, so a holder that already
            // has extras keeps them.
            if (componentHandle.isInvalid()) {
                componentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getActivityFactory is given the superclass factory as its delegate, for view models the
        // Hilt factory does not create.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNecessary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHandle != null) {
            componentHandle.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two racing threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // This object must be a LivePlaybackActivity, or the cast throws ClassCastException before
        // inject is reached.
        if (!injected) {
            injected = true;
            ((LivePlaybackComponent) generatedComponent()).inject((LivePlaybackActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
