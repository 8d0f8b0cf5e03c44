// Stand-in for AndroidX Lifecycle (androidx.lifecycle.SavedStateViewModelFactory): an owner's default
// factory; builds a view model through its constructor taking a SavedStateHandle (seeded from the
// owner's arguments), else its no-argument constructor.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import java.lang.reflect.Constructor;

public final class SavedStateViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return create(modelClass, CreationExtras.Empty.INSTANCE);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        try {
            try {
                Constructor<T> c = modelClass.getDeclaredConstructor(SavedStateHandle.class);
                c.setAccessible(true);
                return c.newInstance(SavedStateHandleSupport.createSavedStateHandle(extras));
            } catch (NoSuchMethodException e) {
                return ViewModelProvider.NewInstanceFactory.getInstance().create(modelClass);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
