package com.ixdezo.tv.ui.player_additional_content.vod;

import Mf.g_2;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.player_additional_content.AbstractPlayerContentFragment;
import com.ixdezo.tv.ui.player_additional_content.PlayerContentViewModel;

/**
 * Members are injected during attach (y4 or z4), so subclasses can rely on injected fields only
 * after super.y4 or super.z4 has returned.
 */
public abstract class Hilt_VodPlayerContentFragment<VM extends PlayerContentViewModel> extends AbstractPlayerContentFragment<VM> implements c_2 {
    private ContextWrapper componentContext;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        // Built once, from the first host context. It is kept for this instance's life, which is
        // why y4 checks that later attaches use the same activity.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = If.a_2.a(super.getContext());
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

    public final g_2 getComponentManager() {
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

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    // Injects the fragment's members only once, on the first attach.
    protected void injectIfNeeded() {
        // The flag is set before the injector call. A second attach through y4 or z4 then never
        // injects again, even if the first call threw.
        if (!injected) {
            injected = true;
            ((VodPlayerContentInjector) u1()).injectFragment(e_2.a(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.y4 runs first so that super.B3() reflects the new host before the wrapper is
        // built.
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // This holds only on the first attach, or when g_2.d(wrapper) is this same activity.
        d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
