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
 * Context wrapping and one-time member injection for rows fragments. Injection goes through
 * ProfileSettingsInjector.
 */
public abstract class HiltProfileRowsFragment extends AbstractRowsFragment implements Of.c_2 {
    private ContextWrapper componentContext;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private boolean disableGetContextFix;

    private void initComponentContext() {
        // The first host context fixes the wrapper and the flag. Later calls reuse both.
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            disableGetContextFix = If.a_2.a(super.getContext());
        }
    }

    // Returns the component-wrapped context instead of the host's own context.
    @Override
    public Context getContext() {
        // This returns null while detached, unless the flag read at first init is set.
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
        // The volatile field plus the locked recheck ensure exactly one manager is created across
        // threads.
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
        // This is marked before injecting, so attaching through both y4 and z4 injects once.
        if (!injected) {
            injected = true;
            ((ProfileSettingsInjector) u1()).injectFragment(e_2.a(this));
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
        // A later attach is accepted only with the activity the wrapper was built from.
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
