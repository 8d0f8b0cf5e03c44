package com.ixdezo.tv.ui.auth.logout;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;

/**
 * Hilt base class of {@link LogoutActivity}.
 */
public abstract class LogoutHiltActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    // Holder of the component manager.
    private volatile ActivityComponentManager componentManager;
    // Lock for initializing componentManager.
    private final Object lock = new Object();
    // Whether members-injection has been injected into this activity.
    private boolean injected = false;
    /**
     * Stays null unless initInjection runs its setup; the null check in onDestroy relies on this.
     */
    private SavedStateHandleHolder lifecycleHelper;

    /**
     * Registered in the constructor so the listener exists before onCreate announces that a
     * context is available.
     */
    LogoutHiltActivity() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        // Injects members as soon as a context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        // Guarded inside inject(), so repeated availability events inject only
                        // once.
                        inject();
                    }
                });
    }

    /**
     * Returns Hilt's view model factory for this activity.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first because it dispatches the context listener that injects
        // members.
        super.onCreate(savedInstanceState);
        initInjection();
    }

    private void initInjection() {
        // When the application is not a GeneratedComponentManager, no holder is fetched and lifecycleHelper stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid, so a valid holder keeps
            // its own.
            if (lifecycleHelper.isInvalid()) {
                lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initInjection skipped setup, so clear() is called only on a fetched holder.
        if (lifecycleHelper != null) {
            lifecycleHelper.clear();
        }
    }

    /**
     * Returns an {@link ActivityComponentManager} that holds a generated component that
     * can be injected by this activity.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking over the volatile field, so at most one manager is created.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Creates the component manager. Subclasses may override this to change how it is created;
     * callers should use getComponentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Performs members injection once.
     */
    protected void inject() {
        // Set before injecting, so a reentrant call or a thrown injection never injects twice.
        if (!injected) {
            injected = true;
            ((LogoutActivityInjector) generatedComponent()).inject((LogoutActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
