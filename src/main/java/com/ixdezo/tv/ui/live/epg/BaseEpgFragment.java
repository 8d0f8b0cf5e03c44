/*
 * Gives an EPG dialog built on BaseDialog a Hilt context wrapper, a cloned layout inflater and a
 * one-time injection into EpgScreenFragment. Unlike the other fragments it keeps no component
 * manager and no view model factory of its own. Instead it reaches the component by casting itself
 * to GeneratedComponentManagerHolder.
 */
package com.ixdezo.tv.ui.live.epg;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import epg.screen.EpgViewModelProvider;
import epg.screen.EpgScreenFragment;

import com.ixdezo.tv.base.dialog.BaseDialog;

public abstract class BaseEpgFragment extends BaseDialog {
    private ContextWrapper contextWrapper;
    private boolean hiltContextAvailable;
    /**
     * Becomes true before inject is called, so a second onAttach, or both overloads running, leads
     * to one injection.
     */
    private boolean injected = false;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null when there is no base context and the fix flag is false, for example before
        // the first attach.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from super is left unchanged; inflation here uses a clone bound to the Hilt
        // context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat attach to another activity throws IllegalStateException, while a first attach
        // with no wrapper passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNecessary();
    }

    /**
     * Overrides BaseDialog's method; both onAttach overloads call it after the wrapper is built.
     */
    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            // The runtime object must implement GeneratedComponentManagerHolder, through a
            // supertype or a subclass, and must be an EpgScreenFragment. Its component must be an
            // EpgViewModelProvider. If any of these casts fails, a ClassCastException is thrown.
            injected = true;
            ((EpgViewModelProvider) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(
                    this)).generatedComponent()).inject((EpgScreenFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
