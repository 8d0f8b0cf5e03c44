package com.ixdezo.tv.ui.profile.subscription.noavailable;

import Mf.h_2;
import Mf.a_2;

import app.core.DisplayAwareFragment;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Base for NoAvailableContentActivity. Injection comes from a callback registered in the
 * constructor, not from an attach hook.
 */
public abstract class BaseNoAvailableActivity extends DisplayAwareFragment implements Of.c_2 {


    private volatile a_2 componentManagerCache;
    private final Object componentLock = new Object();
    private h_2 connection;
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Registered in the constructor so the callback exists before onCreate runs.
     */
    BaseNoAvailableActivity() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object u1() {
        return componentManager().u1();
    }

    public final a_2 componentManager() {
        if (componentManagerCache == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The connection is set only when the application implements
        // Of.b_2; otherwise it stays null.
        setUpConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setUpConnection skipped creating it, so the guard is needed.
        if (connection != null) {
            connection.a();
        }
    }

    private void setUpConnection() {
        if (getApplication() instanceof Of.b_2) {
            connection = componentManager().b();
            if (connection.b()) {
                connection.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void inject() {
        // Guards against the callback firing more than once.
        if (!injected) {
            injected = true;
            ((NoAvailableContentActivityInjector) u1()).inject((NoAvailableContentActivity) Of.e_2.a(this));
        }
    }
}
