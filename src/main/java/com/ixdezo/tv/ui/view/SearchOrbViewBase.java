package com.ixdezo.tv.ui.view;

import Mf.i_2;

import Of.c_2;
import Of.e_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import injection.SearchOrbViewInjector;

public abstract class SearchOrbViewBase extends ConstraintLayout implements c_2 {
    private i_2 componentManager;
    private boolean injected;

    SearchOrbViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in edit mode so layout previews can construct the view without injecting.
        if (!isInEditMode()) {
            injectSearchOrbView();
        }
    }

    public final i_2 getComponentManager() {
        // Built lazily without a lock, so calls must come from one thread.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected i_2 createComponentManager() {
        return new i_2(this, false);
    }

    protected void injectSearchOrbView() {
        // Later calls do nothing, so the view is injected at most once.
        if (!injected) {
            injected = true;
            ((SearchOrbViewInjector) u1()).injectSearchOrbView((SearchOrbView) e_2.a(this));
        }
    }

    @Override
    public final Object u1() {
        return getComponentManager().u1();
    }
}
