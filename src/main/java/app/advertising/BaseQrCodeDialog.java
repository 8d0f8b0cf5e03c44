/*
 * Hooks a dialog subclass into Hilt. getContext and onGetLayoutInflater hand out Hilt context
 * wrappers built around the fragment's own context. Both onAttach overloads build that wrapper and
 * then inject the dialog once through QrCodeEntryPoint. The wrapper is created lazily and cached
 * in componentContext2, so later callers get the same instance.
 */
package app.advertising;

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

import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog;

public abstract class BaseQrCodeDialog extends AbstractQRCodeDialog {
    /**
     * Set before injection runs, so injection happens at most once per instance, even when both
     * onAttach overloads fire.
     */
    private boolean injected2 = false;
    private ContextWrapper componentContext2;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the context seen when the
     * wrapper was built, and stays false until then.
     */
    private boolean parentIsHilt;

    @Override
    public Context getContext() {
        // Returns null when detached with the fix enabled, or when no wrapper exists yet.
        // Otherwise it returns the cached wrapper, even after detach.
        if (super.getContext() == null && !parentIsHilt) return null;
        initComponentContext();
        return componentContext2;
    }

    private void initComponentContext() {
        if (componentContext2 == null) {
            componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            parentIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext2;
        // Fails when an earlier wrapper belongs to another activity; a null wrapper means this is
        // the first attach, so the check passes.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected2) {
            injected2 = true;
            QrCodeEntryPoint injector = (QrCodeEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // Throws ClassCastException unless UnsafeCasts.unsafeCast(this) returns an
            // AdvertisingDownloadsQrCodeDialog.
            injector.inject((AdvertisingDownloadsQrCodeDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
