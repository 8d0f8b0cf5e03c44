// Stand-in for Hilt (dagger.hilt.android.internal.lifecycle.HiltViewModelFactory): creates the
// view models the app's component knows (with a SavedStateHandle made from the creation extras;
// assisted ones through the creation callback set by withCreationCallback), and leaves every
// other class to the delegate factory.
package dagger.hilt.android.internal.lifecycle;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function1;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    /** Extras key of the callback that turns an assisted view model's factory into the view model. */
    public static final CreationExtras.Key<Function1<Object, ViewModel>> CREATION_CALLBACK_KEY =
            new CreationExtras.Key<Function1<Object, ViewModel>>() {};

    /** What the app's component offers: its view models, and the factories of the assisted ones. */
    public interface ViewModelFactoriesEntryPoint {
        /** A new modelClass built with handle, or null when modelClass is none of the component's view models. */
        ViewModel createHiltViewModel(Class<?> modelClass, SavedStateHandle handle);

        /** The @AssistedFactory instance of an assisted modelClass, or null. */
        Object getHiltViewModelAssistedFactory(Class<?> modelClass, SavedStateHandle handle);
    }

    private final Object owner;
    private final ViewModelProvider.Factory delegateFactory;

    /** owner: the Hilt activity or fragment; its component is looked up when a view model is created. */
    public HiltViewModelFactory(Object owner, ViewModelProvider.Factory delegateFactory) {
        this.owner = owner;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return create(modelClass, CreationExtras.Empty.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // A Hilt base that is no component holder itself reaches the application's component.
        Object holder = owner instanceof GeneratedComponentManager ? owner
                : owner instanceof Fragment ? ((Fragment) owner).requireActivity().getApplication()
                : owner instanceof Activity ? ((Activity) owner).getApplication() : null;
        Object component = holder instanceof GeneratedComponentManager ? ((GeneratedComponentManager<?>) holder).generatedComponent() : null;
        if (component instanceof ViewModelFactoriesEntryPoint) {
            ViewModelFactoriesEntryPoint entryPoint = (ViewModelFactoriesEntryPoint) component;
            SavedStateHandle handle = SavedStateHandleSupport.createSavedStateHandle(extras);
            Function1<Object, ViewModel> callback = extras.get(CREATION_CALLBACK_KEY);
            HiltViewModel annotation = modelClass.getAnnotation(HiltViewModel.class);
            if (callback != null || (annotation != null && annotation.assistedFactory() != Object.class)) {
                if (callback == null) {
                    throw new IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.getName()
                            + " using @AssistedInject but no creation callback was provided in CreationExtras.");
                }
                Object assistedFactory = entryPoint.getHiltViewModelAssistedFactory(modelClass, handle);
                if (assistedFactory != null) return (T) callback.invoke(assistedFactory);
            } else {
                ViewModel viewModel = entryPoint.createHiltViewModel(modelClass, handle);
                if (viewModel != null) return (T) viewModel;
            }
        }
        return delegateFactory.create(modelClass, extras);
    }
}
