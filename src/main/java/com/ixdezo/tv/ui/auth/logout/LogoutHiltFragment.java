package com.ixdezo.tv.ui.auth.logout;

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

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A fragment base class to be extended by fragments that require Hilt dependency injection.
 */
public abstract class LogoutHiltFragment extends GuidedStepSupportFragment implements GeneratedComponentManagerHolder {
    // Whether members-injection has been injected into this fragment.
    private boolean injected = false;
    // Holder of the component manager.
    private volatile FragmentComponentManager componentManager;
    // Lock for initializing componentManager.
    private final Object lock = new Object();
    // Whether the get-context fix is disabled for this fragment.
    private boolean componentContextAvailable;
    // The wrapper of the component context.
    private ContextWrapper contextWrapper;

    /**
     * Initializes the component context wrapper if it hasn't been initialized before.
     */
    private void initContext() {
        // Runs its body once, so the wrapper and fix flag come from the first non-null check and
        // are never rebuilt.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach. After detach, it returns the cached wrapper only
        // if the fix is disabled.
        if (super.getContext() == null && !componentContextAvailable) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapped for this fragment rather than the plain
        // inflater context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile read avoids the lock after creation, and the locked
        // recheck prevents a second manager.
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

    /**
     * Performs members injection once.
     */
    protected void inject() {
        // Marked before the component call, so reentry does nothing and a failed injection is not
        // attempted again.
        if (!injected) {
            injected = true;
            ((LogoutDialogInjector) generatedComponent()).inject(
                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach first, so super.getContext() is available when the wrapper is built.
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Throws if an existing wrapper belongs to another activity, because the injected fields
        // are tied to the first one.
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
        // This overload builds the wrapper and injects without the different-activity check.
        initContext();
        inject();
    }
}
