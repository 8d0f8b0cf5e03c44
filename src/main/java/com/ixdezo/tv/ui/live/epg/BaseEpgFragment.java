package com.ixdezo.tv.ui.live.epg;

import Mf.g_2;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import epg.screen.EpgViewModelProvider;
import epg.screen.EpgScreenFragment;

import dialog.BaseDialog;

/**
 * Keeps no component manager of its own; injection goes through the object returned by e_2.a.
 */
public abstract class BaseEpgFragment extends BaseDialog {
    private ContextWrapper contextWrapper;
    private boolean hiltContextAvailable;
    private boolean injected = false;

    private void initContextWrapper() {
        // Set on the first call only; later calls keep the first wrapper and hiltContextAvailable.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            hiltContextAvailable = If.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null only when super has no context and hiltContextAvailable is false.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initContextWrapper so a reattach with a different activity fails the check.
        ContextWrapper wrapper = contextWrapper;
        d_2.d(
                wrapper == null || g_2.d(wrapper) == activity,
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

    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            // Set before the casts, so a ClassCastException from c_2 or EpgViewModelProvider
            // prevents any retry.
            injected = true;
            ((EpgViewModelProvider) ((c_2) e_2.a(
                    this)).u1()).inject((EpgScreenFragment) e_2.a(this));
        }
    }
}
