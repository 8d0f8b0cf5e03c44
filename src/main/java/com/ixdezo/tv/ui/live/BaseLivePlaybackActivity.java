package com.ixdezo.tv.ui.live;

import androidx.activity.contextaware.OnContextAvailableListener;
import Mf.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;

/**
 * Builds its component manager lazily and injects the activity at most once, through a listener
 * registered at construction.
 */
public abstract class BaseLivePlaybackActivity extends BaseActivity implements Of.c_2 {
    private h_2 componentHandle;

    private volatile Mf.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseLivePlaybackActivity() {
        // Runs in the constructor, so registration happens before onCreate or any other lifecycle
        // callback.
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
     * Acts only when the application implements Of.b_2; otherwise componentHandle stays null.
     */
    private void injectIfNecessary() {
        if (getApplication() instanceof Of.b_2) {
            componentHandle = getComponentManager().b();
            if (componentHandle.b()) {
                componentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNecessary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application check failed or onCreate never ran, so the call is skipped.
        if (componentHandle != null) {
            componentHandle.a();
        }
    }

    public final Mf.a_2 getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps creation to one call.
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
    public final Object u1() {
        return getComponentManager().u1();
    }

    protected Mf.a_2 createComponentManager() {
        return new Mf.a_2(this);
    }

    protected void injectActivity() {
        // The flag is set before inject, so later calls do nothing even if inject threw.
        if (!injected) {
            injected = true;
            ((LivePlaybackComponent) u1()).inject((LivePlaybackActivity) Of.e_2.a(this));
        }
    }
}
