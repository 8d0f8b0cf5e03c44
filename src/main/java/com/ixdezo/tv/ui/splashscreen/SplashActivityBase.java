package com.ixdezo.tv.ui.splashscreen;

import androidx.activity.contextaware.OnContextAvailableListener;
import core.DisplayAwareActivity;
import Mf.h_2;
import Of.b_2;
import Of.c_2;
import Of.e_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Activity base that injects itself once through a lazily built component manager. The injection
 * step casts the instance to SplashActivity.
 */
public abstract class SplashActivityBase extends DisplayAwareActivity implements c_2 {
    private h_2 componentManager;
    private final Object componentLock = new Object();
    private volatile Mf.a_2 componentManagerInstance;
    private boolean injected = false;

    /**
     * Registering in the constructor means the callback exists before any lifecycle step can fire
     * it.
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
        // componentManager is assigned only when the application is a b_2. Otherwise it stays null
        // and onDestroy skips it.
        if (getApplication() instanceof b_2 && (componentManager = getComponentManager().b()).b()) {
            componentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final Mf.a_2 getComponentManager() {
        // Double-checked locking. The volatile field gives the unlocked read a fully built
        // instance, and the lock lets createComponentManager run at most once.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected Mf.a_2 createComponentManager() {
        return new Mf.a_2(this);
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
            componentManager.a();
        }
    }

    protected void injectSplashActivity() {
        // Later calls do nothing, so this activity is injected at most once.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) u1()).injectActivity((SplashActivity) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }
}
