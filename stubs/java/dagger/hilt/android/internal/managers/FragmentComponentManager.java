// Stand-in for Hilt (dagger.hilt.android.internal.managers.FragmentComponentManager): gives a Hilt
// fragment the component of its host activity, and wraps the fragment's context so that views
// inflated in it reach that component.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A fragment gets its host's component itself here, not a new fragment component as Hilt builds;
 * where the host is no Hilt activity, this stub falls back to the application's component, while
 * Hilt throws.
 */
public class FragmentComponentManager implements GeneratedComponentManager<Object> {
    private final Fragment fragment;
    private volatile Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Object host = fragment.getHost();
            if (host == null) throw new IllegalStateException("Hilt Fragments must be attached before creating the component.");
            // A host that is no Hilt activity lends the application's component.
            Object source = host instanceof GeneratedComponentManager ? host : fragment.requireActivity().getApplication();
            if (!(source instanceof GeneratedComponentManager)) {
                throw new IllegalStateException("Hilt Fragments must be attached to a Hilt Activity. Found: " + host.getClass());
            }
            component = ((GeneratedComponentManager<?>) source).generatedComponent();
        }
        return component;
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new FragmentContextWrapper(base, fragment);
    }

    public static ContextWrapper createContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        return new FragmentContextWrapper(baseInflater.getContext(), fragment);
    }

    public static Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The context a Hilt fragment hands out: its base context, knowing the fragment's component. */
    static final class FragmentContextWrapper extends ContextWrapper implements GeneratedComponentManager<Object> {
        /**
         * Held for the wrapper's whole life in this stub; Hilt's wrapper drops the fragment and
         * its inflaters once the fragment is destroyed.
         */
        private final Fragment fragment;
        private LayoutInflater inflater;

        FragmentContextWrapper(Context base, Fragment fragment) {
            super(base);
            this.fragment = fragment;
        }

        @Override
        public Object generatedComponent() {
            return fragment instanceof GeneratedComponentManager
                    ? ((GeneratedComponentManager<?>) fragment).generatedComponent()
                    : ((GeneratedComponentManager<?>) findActivity(getBaseContext())).generatedComponent();
        }

        @Override
        public Object getSystemService(String name) {
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) return getBaseContext().getSystemService(name);
            if (inflater == null) inflater = ((LayoutInflater) getBaseContext().getSystemService(name)).cloneInContext(this);
            return inflater;
        }
    }
}
