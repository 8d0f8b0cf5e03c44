/*
 * Connects the VOD playback activity to Hilt. The constructor registers a context-available
 * listener that injects the concrete VodPlaybackActivity once through the generated component,
 * cast to VodPlaybackActivityInjector. One activity component manager is created lazily under a
 * lock and shared by injection and generatedComponent. onCreate passes default view-model creation
 * extras to an invalid saved-state holder, and onDestroy clears the holder. Default view models
 * come from Hilt's activity factory wrapped around the inherited one.
 */
package com.ixdezo.tv.ui.vod;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.core.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class VodPlaybackActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Holds the value that onDestroy clears. It is unset before onCreate.
     */
    private SavedStateHandleHolder componentLifecycle;
    private final Object componentLock = new Object();
    /**
     * Volatile, so the unlocked read in getComponentManager sees a manager that was published
     * under the lock.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private boolean injected = false;

    /**
     * Registration happens at construction, so the listener exists before the first context
     * arrives.
     */
    VodPlaybackActivityBase() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        // Injects once a context becomes available to the activity.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectVodPlaybackActivity();
            }
        });
    }

    private void injectIfNeeded() {
        // componentLifecycle is assigned only when the application is a GeneratedComponentManager. Otherwise it stays
        // null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager && (componentLifecycle =
                getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            // Extras are written only when isInvalid() is true. Otherwise the holder keeps its
            // current extras.
            componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the inherited factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the holder is prepared once for each creation of the
        // activity.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentLifecycle != null) {
            componentLifecycle.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. Repeat calls skip the lock, and the inner check keeps concurrent
        // first calls from creating two managers.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        // The first call creates the component manager as a side effect.
        return getComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable factory hook. getComponentManager invokes it at most once per instance.
        return new ActivityComponentManager(this);
    }

    protected void injectVodPlaybackActivity() {
        // The injected flag turns any repeated context callback into a no-op.
        if (!injected) {
            // The flag is set before injecting, so re-entry returns early. The casts require the
            // component to implement VodPlaybackActivityInjector.
            injected = true;
            ((VodPlaybackActivityInjector) generatedComponent()).injectActivity((VodPlaybackActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
