// Stand-in for Hilt (dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories): the default
// view-model factory of a Hilt activity or fragment, creating Hilt view models from its component.
package dagger.hilt.android.internal.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return new HiltViewModelFactory(activity, delegateFactory);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return new HiltViewModelFactory(fragment, delegateFactory);
    }
}
