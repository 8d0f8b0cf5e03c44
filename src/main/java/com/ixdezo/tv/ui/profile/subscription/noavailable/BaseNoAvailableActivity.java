/*
 * Base for NoAvailableContentActivity. It injects the activity once a context is available and
 * links it to a SavedStateHandleHolder from its ActivityComponentManager. The constructor
 * registers the listener that calls inject, and the manager is built lazily under a lock. onCreate
 * fetches the holder and onDestroy clears it. View models are created through Hilt's activity
 * factory.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.core.DisplayAwareFragment;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class BaseNoAvailableActivity extends DisplayAwareFragment implements GeneratedComponentManagerHolder {


    /**
     * Volatile, so threads that skip the lock in componentManager see the finished manager.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    /**
     * Read by onDestroy, which clears it only if onCreate stored one.
     */
    private SavedStateHandleHolder connection;
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory, given the superclass factory as its default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    BaseNoAvailableActivity() {
        // Registered in the constructor, so the listener is in place before any context is
        // delivered.
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs for each context-available event; the injected flag limits injection to the
                // first.
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerCache == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                // The second check, under the lock, keeps concurrent callers from building two
                // managers.
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The connection is set only when the application implements
        // GeneratedComponentManager; otherwise it stays null.
        setUpConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            // Releases the holder after super.onDestroy has run.
            connection.clear();
        }
    }

    private void setUpConnection() {
        if (getApplication() instanceof GeneratedComponentManager) {
            connection = componentManager().getSavedStateHandleHolder();
            // Extras are set only on a holder reported invalid, using this screen's default
            // view-model creation extras.
            if (connection.isInvalid()) {
                connection.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the cast and inject, so repeated listener calls do nothing.
            injected = true;
            ((NoAvailableContentActivityInjector) generatedComponent()).inject((NoAvailableContentActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
