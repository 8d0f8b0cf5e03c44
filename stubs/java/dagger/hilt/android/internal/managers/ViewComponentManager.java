// Stand-in for Hilt's view component manager (dagger.hilt.android.internal.managers.ViewComponentManager):
// gives a Hilt view the component of the nearest component holder
// among its context wrappers (a Hilt fragment's or activity's), else the application's.
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import dagger.hilt.internal.GeneratedComponentManager;

public final class ViewComponentManager implements GeneratedComponentManager<Object> {
    private final View view;
    private Object component;

    public ViewComponentManager(View view, boolean hasFragmentBindings) {
        this.view = view;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Context context = view.getContext();
            while (!(context instanceof GeneratedComponentManager) && context instanceof ContextWrapper
                    && ((ContextWrapper) context).getBaseContext() != null) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (!(context instanceof GeneratedComponentManager)) context = view.getContext().getApplicationContext();
            if (!(context instanceof GeneratedComponentManager)) {
                throw new IllegalStateException("Hilt view must be attached to a Hilt activity, fragment or application: " + view);
            }
            component = ((GeneratedComponentManager<?>) context).generatedComponent();
        }
        return component;
    }
}
