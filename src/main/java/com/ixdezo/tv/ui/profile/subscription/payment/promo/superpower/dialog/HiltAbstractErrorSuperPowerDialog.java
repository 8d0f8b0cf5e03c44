/*
 * Adds Hilt support to a QR-code dialog. getContext and onGetLayoutInflater return Hilt context
 * wrappers, and each onAttach overload builds the cached wrapper before calling injectIfNeeded.
 * That method casts this object to GeneratedComponentManagerHolder to reach its generated
 * component, casts the component to AbstractErrorSuperPowerDialogInjector, and injects this object
 * as an AbstractErrorSuperPowerDialog. The injected4 flag keeps this to one run per instance.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.promo.superpower.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;

import di.AbstractErrorSuperPowerDialogInjector;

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

public abstract class HiltAbstractErrorSuperPowerDialog extends AbstractQRCodeDialog {
  /**
   * Cached Hilt wrapper of the host context. initComponentContext builds it once, and it is kept
   * afterwards.
   */
  private ContextWrapper componentContext4;

  /**
   * Recorded when the wrapper is built. While it is true, getContext returns the wrapper even
   * after the dialog's own context is null.
   */
  private boolean isHiltContext4;

  /**
   * Set before the injector call, so injection here is never repeated, even if that call throws.
   */
  private boolean injected4 = false;

  /**
   * Initialize {@link #componentContext4} so that calling getContext fetches the correct context.
   */
  private void initComponentContext() {
    if (componentContext4 == null) {
      componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      isHiltContext4 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Get the Hilt generated context.
   */
  @Override
  public Context getContext() {
    // The flag is false before any wrapper exists, so a dialog that is not attached returns null.
    if (super.getContext() == null && !isHiltContext4) {
      return null;
    }
    initComponentContext();
    return componentContext4;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made from the inflater on each call, separate from componentContext4.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, /*fragment=*/ this));
  }

  /**
   * Inject this Dialog.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before initComponentContext, so only a wrapper from an earlier attach is compared
    // with the new activity. For example, a wrapper for activity A fails the check on an attach to
    // activity B.
    ContextWrapper wrappedContext = componentContext4;
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }

  /**
   * Inject this Dialog.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  /**
   * Injects this Dialog if this has not yet injected.
   */
  @Override
  protected void injectIfNeeded() {
    // Overrides the superclass hook without calling super.injectIfNeeded, so only this class's
    // injection runs through it.
    if (!injected4) {
      injected4 = true;
      AbstractErrorSuperPowerDialogInjector injector =
          ((AbstractErrorSuperPowerDialogInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // The explicit cast is checked at run time, so only an actual AbstractErrorSuperPowerDialog
      // passes.
      AbstractErrorSuperPowerDialog uncheckedThis = (AbstractErrorSuperPowerDialog) UnsafeCasts.unsafeCast(this);
      injector.injectAbstractErrorSuperPowerDialog(uncheckedThis);
    }
  }
}
