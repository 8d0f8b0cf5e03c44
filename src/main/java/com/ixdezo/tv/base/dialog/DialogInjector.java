/*
 * Injection entry point that fills the dependencies of an EpisodeItemWidget.
 */
package com.ixdezo.tv.base.dialog;

public interface DialogInjector {

    void inject(EpisodeItemWidget dialogFragment);

}
