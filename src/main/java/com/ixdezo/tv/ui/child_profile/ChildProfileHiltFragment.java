package com.ixdezo.tv.ui.child_profile;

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

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

/**
 * A fragment base class to be extended by fragments that require Hilt dependency injection.
 */
public abstract class ChildProfileHiltFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {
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
        // The body runs once, so the fix flag is captured from the first attached context only.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With nothing cached yet this returns null. Once cached, a missing host context still
        // returns the wrapper only when the fix is disabled.
        if (super.getContext() == null && !componentContextAvailable) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views a context wrapped for this fragment in place of the bare inflater
        // context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field makes the fast path see a fully built
        // manager, and creation happens at most once.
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
        // Set before the injector runs, so a nested call is ignored and a throwing injection is
        // not repeated.
        if (!injected) {
            injected = true;
            ((ChangeProfileFragmentInjector) generatedComponent()).inject(
                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach must precede initContext, which wraps super.getContext().
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Reattaching to a different activity throws, since the wrapper and injected members stay
        // bound to the first.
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
        // Same order as the Activity overload, but without the different-activity check.
        super.onAttach(context);
        initContext();
        inject();
    }
}
