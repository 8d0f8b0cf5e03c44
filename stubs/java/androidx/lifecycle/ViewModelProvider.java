// Stand-in for AndroidX Lifecycle (androidx.lifecycle.ViewModelProvider): gets an owner's view model
// of a class from its store, creating it through a factory the first time.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

public class ViewModelProvider {
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    private final ViewModelStore store;
    private final Factory factory;
    private final CreationExtras extras;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this(owner.getViewModelStore(), defaultFactory(owner), defaultExtras(owner));
    }

    public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        this(owner.getViewModelStore(), factory, defaultExtras(owner));
    }

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this(store, factory, CreationExtras.Empty.INSTANCE);
    }

    public ViewModelProvider(ViewModelStore store, Factory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    static Factory defaultFactory(ViewModelStoreOwner owner) {
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory()
                : NewInstanceFactory.getInstance();
    }

    static CreationExtras defaultExtras(ViewModelStoreOwner owner) {
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        return get(DEFAULT_KEY + ":" + modelClass.getName(), modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel existing = store.get(key);
        // Unlike AndroidX, which calls onRequery on an OnRequeryFactory before returning a model
        // it found, this stub returns the found model without calling back to the factory.
        if (modelClass.isInstance(existing)) return (T) existing;
        MutableCreationExtras keyed = new MutableCreationExtras(extras);
        keyed.set(NewInstanceFactory.VIEW_MODEL_KEY, key);
        T created = factory.create(modelClass, keyed);
        store.put(key, created);
        return created;
    }

    public interface Factory {
        default <T extends ViewModel> T create(Class<T> modelClass) {
            throw new UnsupportedOperationException("Factory.create(Class) is not implemented");
        }

        default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            return create(modelClass);
        }
    }

    /** Creates view models through their no-argument constructors. */
    public static class NewInstanceFactory implements Factory {
        public static final CreationExtras.Key<String> VIEW_MODEL_KEY = new CreationExtras.Key<String>() {};
        private static NewInstanceFactory instance;

        public static NewInstanceFactory getInstance() {
            if (instance == null) instance = new NewInstanceFactory();
            return instance;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                java.lang.reflect.Constructor<T> c = modelClass.getDeclaredConstructor();
                // Unlike AndroidX, which does not call setAccessible and so fails on a private
                // no-argument constructor, this stub opens the constructor and creates the model.
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }
}
