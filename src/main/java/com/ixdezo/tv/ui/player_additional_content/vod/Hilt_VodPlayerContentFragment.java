package com.ixdezo.tv.ui.player_additional_content.vod;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.player_additional_content.AbstractPlayerContentFragment;
import com.ixdezo.tv.ui.player_additional_content.PlayerContentViewModel;

/**
 * Members are injected during attach (onAttach(Activity) or onAttach(Context)), so subclasses can rely on injected fields only
 * after super.onAttach(Activity) or super.onAttach(Context) has returned.
 */
public abstract class Hilt_VodPlayerContentFragment<VM extends PlayerContentViewModel> extends AbstractPlayerContentFragment<VM> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        // Built once, from the first host context. It is kept for this instance's life, which is
        // why onAttach(Activity) checks that later attaches use the same activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // With no host context this returns null, unless the flag set at first init says
        // otherwise. Before initComponentContext has run the flag is false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field makes the unlocked read see a fully built
        // manager, and the second check stops two threads from each creating one.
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
        // The flag is set before the injector call. A second attach through onAttach(Activity) or onAttach(Context) then never
        // injects again, even if the first call threw.
        if (!injected) {
            injected = true;
            ((VodPlayerContentInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
        }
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach(Activity) runs first so that super.getContext() reflects the new host before the wrapper is
        // built.
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // This holds only on the first attach, or when FragmentComponentManager.findActivity(wrapper) is this same activity.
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
