/*
 * Hilt base for a rows fragment whose members are injected through ProfileSettingsRowsInjector.
 * Attach drives the setup: super.onAttach runs first, then the wrapped context is built once from
 * the host context, then injection runs once per instance. getContext and onGetLayoutInflater
 * return contexts that wrap the fragment, and getDefaultViewModelProviderFactory routes default
 * view models through Hilt's fragment factory. The component comes from a FragmentComponentManager
 * created lazily under componentManagerLock.
 */
package com.ixdezo.tv.ui.profile;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

public abstract class HiltProfileSettingsRowsFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectIfNeeded and is never reset, so re-attaching the same instance does not inject
     * a second time.
     */
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        // This runs once. Its result depends on super.getContext() at that moment, so super.onAttach(Activity) or super.onAttach(Context)
        // must have run first.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a wrapper around its own context plus this fragment, so
        // views inflated through it get a context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's members only once, on the first attach.
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ProfileSettingsRowsInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A second attach passes only when the existing wrapper resolves to this same activity. An
        // instance moved to a different activity fails here with the given message, before
        // injectIfNeeded runs.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // This overload has no same-activity check; it only builds the wrapper if it is absent and
        // injects if that has not happened yet.
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }
}
