/*
 * Injects a SearchOrbView's dependencies from its constructor, using a view component manager
 * created on first use. Injection is skipped when isInEditMode() is true, and an injected flag
 * keeps it to one run per instance.
 */
package com.ixdezo.tv.ui.view;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import injection.SearchOrbViewInjector;

public abstract class SearchOrbViewBase extends ConstraintLayout implements GeneratedComponentManagerHolder {
    /**
     * Stays null until getComponentManager first runs, which happens during the constructor unless
     * the view is in edit mode.
     */
    private ViewComponentManager componentManager;
    private boolean injected;

    SearchOrbViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews skip injection, so the injected fields are left unset there.
        if (!isInEditMode()) {
            injectSearchOrbView();
        }
    }

    public final ViewComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // The false flag requests a view component without fragment bindings, tied to the hosting
        // activity.
        return new ViewComponentManager(this, false);
    }

    protected void injectSearchOrbView() {
        // The flag is raised before the cast and injector call, so later calls do nothing.
        if (!injected) {
            injected = true;
            ((SearchOrbViewInjector) generatedComponent()).injectSearchOrbView((SearchOrbView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
