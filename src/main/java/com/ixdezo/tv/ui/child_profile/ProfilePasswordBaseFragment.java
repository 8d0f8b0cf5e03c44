package com.ixdezo.tv.ui.child_profile;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixdezo.tv.ui.profile.subscription.AbstractPasswordControlFragment;
import com.ixdezo.tv.ui.profile.subscription.PasswordControlViewModel;

/**
 * Keeps no component manager of its own. injectIfNeeded() takes the generated component from the runtime
 * object.
 */
public abstract class ProfilePasswordBaseFragment<VM extends PasswordControlViewModel> extends AbstractPasswordControlFragment<VM> {
    // Whether members-injection has been injected into this fragment.
    private boolean injected = false;

    // Whether the get-context fix is disabled for this fragment.
    private boolean componentContextAvailable;

    // The wrapper of the component context.
    private ContextWrapper contextWrapper;

    /**
     * Initializes the component context wrapper if it hasn't been initialized before.
     */
    private void initContext() {
        // The wrapper and fix flag are set on the first call only and are never rebuilt.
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
        // Inflated views get a context wrapped for this fragment instead of the plain inflater
        // context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Throws if reattached to a different activity, since the wrapper stays tied to the first
        // one.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach goes first so initContext wraps a non-null context. This path has no
        // activity check.
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        // Runs once. The casts require the runtime object to be both a GeneratedComponentManagerHolder and a
        // ProfilePasswordFragment, else ClassCastException.
        if (!injected) {
            injected = true;
            ((ProfilePasswordFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ProfilePasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
