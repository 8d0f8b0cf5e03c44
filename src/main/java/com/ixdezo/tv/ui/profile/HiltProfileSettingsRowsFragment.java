package com.ixdezo.tv.ui.profile;

import Mf.g_2;

import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

/**
 * Same lifecycle as HiltProfileRowsFragment, but it injects through ProfileSettingsRowsInjector,
 * which takes ProfileSettingsFragment rather than ProfileSettingsFragment2.
 */
public abstract class HiltProfileSettingsRowsFragment extends AbstractRowsFragment implements Of.c_2 {
    private ContextWrapper componentContext;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        // This runs once. Its result depends on super.B3() at that moment, so super.y4 or super.z4
        // must have run first.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = If.a_2.a(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // With no host context this yields null unless the flag captured at first init is set.
        // Before any init the flag is false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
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

    public final g_2 getComponentManager() {
        // Double-checked creation. The volatile read avoids locking once the manager exists.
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
        if (!injected) {
            // The flag is set before the call, so a throwing injector is not retried on the next
            // attach.
            injected = true;
            ((ProfileSettingsRowsInjector) u1()).injectFragment(e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The check passes on the first attach, or on reattach to the same activity.
        Of.d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
