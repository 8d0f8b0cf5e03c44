/*
 * Abstract activity base that wires a Hilt activity component into the subscription screen. The
 * constructor registers a context-available listener that calls injectActivity. injectActivity
 * marks itself done and then injects the activity through the lazily created component manager.
 * onCreate then takes the saved-state holder from that same manager, and onDestroy clears it.
 */
package com.ixdezo.tv.ui.profile.subscription;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class SubscriptionBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Created on first use by componentManager(). It is volatile so that the unlocked null check
     * sees a fully published instance from another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder lifecycleHelper;
    /**
     * Guards injectActivity so the component injects this activity at most once.
     */
    private boolean activityInjected = false;

    SubscriptionBaseActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context) {
                SubscriptionBaseActivity.this.injectActivity();
            }
        });
    }

    private void setupComponentHelper() {
        // When the application is not a generated component manager, lifecycleHelper stays null,
        // which is why onDestroy checks it before clearing.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.lifecycleHelper = this.componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid, so a holder that is
            // already valid keeps its current extras.
            if (this.lifecycleHelper.isInvalid()) {
                this.lifecycleHelper.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory, with the inherited default factory passed in as its
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupComponentHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.clear();
        }
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                // The second check inside the lock means two threads that both saw null still
                // create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.activityInjected) {
            this.activityInjected = true;
            ((SubscriptionActivityComponent) this.generatedComponent()).injectSubscriptionActivity((SubscriptionActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
