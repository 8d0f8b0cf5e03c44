// Stand-in for Hilt (dagger.hilt.android.internal.managers.ActivityComponentManager): gives a Hilt
// activity its component, which here is the application's hand-written component.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Every activity gets the application's component itself in this stub, unlike Hilt, which builds a
 * separate activity component for each activity.
 */
public class ActivityComponentManager implements GeneratedComponentManager<Object> {
    protected final Activity activity;
    private final SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder();
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Application application = activity.getApplication();
            if (!(application instanceof GeneratedComponentManager)) {
                throw new IllegalStateException("Hilt Activity must be attached to a Hilt Application. Found: "
                        + (application == null ? null : application.getClass()));
            }
            component = ((GeneratedComponentManager<?>) application).generatedComponent();
        }
        return component;
    }

    public final SavedStateHandleHolder getSavedStateHandleHolder() {
        return savedStateHandleHolder;
    }
}
