/*
 * Base for ProfileSettingsFragment2 that hooks a rows fragment into Hilt: on attach it builds a
 * component-wrapped context and injects members through ProfileSettingsInjector. Both onAttach
 * overloads call super first, then initComponentContext, then injectIfNeeded. The wrapper is
 * therefore built from the host context, and injection happens only once per instance. getContext
 * and onGetLayoutInflater hand out contexts that wrap this fragment. generatedComponent obtains
 * the component from a lazily created FragmentComponentManager.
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

public abstract class HiltProfileRowsFragment extends AbstractRowsFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Read without the lock once set; volatile makes the unlocked read in getComponentManager see
     * the manager that another thread assigned under the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // Before any attach disableGetContextFix is still false, so an unattached fragment gets
        // null. Once the first context has set it to true, the cached wrapper is returned even
        // when the host context is null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked: only the first caller that still finds it null inside the lock
            // creates the manager, and later callers skip the lock entirely.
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
            // Set before the cast and the injector call, so an injector that throws is not retried
            // on a later attach.
            injected = true;
            ((ProfileSettingsInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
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
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }
}
