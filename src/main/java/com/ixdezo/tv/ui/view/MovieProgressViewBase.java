/*
 * Injects a MovieProgressView's dependencies from its constructor through a lazily created view
 * component manager. Injection is skipped in layout-editor previews. The injected flag limits
 * injection to one run per instance.
 */
package com.ixdezo.tv.ui.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import injection.MovieProgressViewInjector;

public abstract class MovieProgressViewBase extends View implements GeneratedComponentManagerHolder {
    /**
     * Created on first use by getComponentManager, with no lock around creation.
     */
    private ViewComponentManager componentManager;
    private boolean injected;

    MovieProgressViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit-mode previews no injection happens, so the injected fields stay unset there.
        if (!isInEditMode()) {
            injectMovieProgressView();
        }
    }

    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // Passing false asks Hilt for a view component without fragment bindings, so the view's
        // context only needs to lead to an activity.
        return new ViewComponentManager(this, false);
    }

    protected void injectMovieProgressView() {
        // The flag is set before the injector call, so re-entry or a repeated call returns early.
        if (!injected) {
            injected = true;
            ((MovieProgressViewInjector) generatedComponent()).injectMovieProgressView((MovieProgressView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
