package com.ixdezo.tv.ui.auth.login.fragment.restore;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

/**
 * A fragment base class to be extended by fragments that require Hilt dependency injection.
 */
public abstract class ForgotPasswordHiltFragment extends AppDefaults
    implements GeneratedComponentManagerHolder {
    // Holder of the component manager.
    private volatile FragmentComponentManager componentManager;

    // Lock for initializing componentManager.
    private final Object lock = new Object();

    // Whether the get-context fix is disabled for this fragment.
    private boolean componentContextAvailable;

    // The wrapper of the component context.
    private ContextWrapper contextWrapper;

    // Whether members-injection has been injected into this fragment.
    private boolean injected = false;

    /**
     * Initializes the component context wrapper if it hasn't been initialized before.
     */
    private void initContext() {
        // The fix flag is read only on this first call, so it reflects the context seen at first
        // attach.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach nothing is cached, so this returns null. Afterwards, a null host
        // context still yields the cached wrapper only when the fix is disabled.
        if (super.getContext() == null && !componentContextAvailable) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped for it instead of the bare
        // inflater context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets the unlocked read skip the lock once a
        // manager exists, and only one manager is ever created.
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
     * Creates the component manager. Subclasses may override this to change how it is created;
     * callers should use getComponentManager().
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Performs members injection once. */
    protected void inject() {
        // The flag is set before injecting, so a reentrant call does nothing and a throwing
        // injection is not retried.
        if (!injected) {
            injected = true;
            ((ForgotPasswordInjector) generatedComponent()).inject(
                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach must run first so super.getContext() is non-null when initContext builds
        // the wrapper.
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A fragment reattached to another activity would keep a wrapper and injected fields tied
        // to the old one, so this throws instead.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this path does not check for reattachment to a different
        // activity.
        initContext();
        inject();
    }
}
