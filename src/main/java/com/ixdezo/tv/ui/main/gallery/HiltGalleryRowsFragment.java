package com.ixdezo.tv.ui.main.gallery;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import Mf.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.base.fragment.rows.AbstractRowsFragment;

/**
 * The cast in injectFragment requires e_2.a(this) to return a GalleryFragment, and u1() to return
 * a GalleryFragmentInjector.
 */
public abstract class HiltGalleryRowsFragment extends AbstractRowsFragment implements c_2 {
    /**
     * Volatile so the lazily created manager is safely published to threads that skip the lock.
     */
    private volatile g_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean disableGetContext;
    private boolean injected = false;

    /**
     * The first call fixes both fields for the life of the instance.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContext = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // The cached wrapper is returned even when super.B3() is null, provided the flag was set
        // when it was built.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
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

    /**
     * Creation happens under componentLock, at most once per instance.
     */
    public final g_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    /**
     * Marked as done before calling the injector, so repeated attaches inject once and a thrown
     * exception is not retried.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((GalleryFragmentInjector) u1())
                    .injectGalleryFragment((GalleryFragment) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must stay ahead of ensureContextWrapper, which would otherwise make the wrapper non-null
        // on the first attach.
        d_2.d(contextWrapper == null
                || g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }
}
