package com.ixdezo.tv.ui.profile.subscription.purchase.info;

/** Fills the info dialog's injected fields when it attaches; the application component is one. */
public interface InfoDialogInjector {
    void inject(InfoDialog dialog);
}
