// Stand-in for AndroidX Activity (androidx.activity.ComponentActivity): an activity that is a
// lifecycle owner (events follow the platform's own callbacks), keeps its view models across
// configuration changes, tells context listeners before onCreate, routes back presses through its
// OnBackPressedDispatcher, and delivers activity results to registered callbacks.
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the AndroidX class, this activity is not a SavedStateRegistryOwner and saves no result
 * registrations, so request codes and pending results do not survive recreation.
 */
public class ComponentActivity extends Activity
        implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final CopyOnWriteArrayList<OnContextAvailableListener> contextListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Registration<?, ?>> registrations = new HashMap<>();
    private int nextRequestCode = 0x7f00;
    private Context availableContext;
    private ViewModelStore viewModelStore;
    private ViewModelProvider.Factory defaultFactory;
    private OnBackPressedDispatcher onBackPressedDispatcher;

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityPostCreated(Activity a, Bundle b) { move(Lifecycle.Event.ON_CREATE); }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPostStarted(Activity a) { move(Lifecycle.Event.ON_START); }
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPostResumed(Activity a) { move(Lifecycle.Event.ON_RESUME); }
            @Override public void onActivityPrePaused(Activity a) { move(Lifecycle.Event.ON_PAUSE); }
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityPreStopped(Activity a) { move(Lifecycle.Event.ON_STOP); }
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityPreDestroyed(Activity a) { move(Lifecycle.Event.ON_DESTROY); }
            @Override public void onActivityDestroyed(Activity a) {
                availableContext = null;
                if (!isChangingConfigurations()) getViewModelStore().clear();
            }
        });
    }

    private void move(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        availableContext = this;
        for (OnContextAvailableListener l : contextListeners) l.onContextAvailable(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public final void addOnContextAvailableListener(OnContextAvailableListener listener) {
        if (availableContext != null) listener.onContextAvailable(availableContext);
        contextListeners.add(listener);
    }

    public final void removeOnContextAvailableListener(OnContextAvailableListener listener) {
        contextListeners.remove(listener);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            Object last = getLastNonConfigurationInstance();
            viewModelStore = last instanceof ViewModelStore ? (ViewModelStore) last : new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        return getViewModelStore();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) defaultFactory = new SavedStateViewModelFactory();
        return defaultFactory;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // AndroidX also puts the application, and this activity as saved-state-registry owner and
        // view-model-store owner, into these extras; this stub sets only the intent's default
        // args.
        MutableCreationExtras extras = new MutableCreationExtras();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, intent.getExtras());
        }
        return extras;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (onBackPressedDispatcher == null) {
            onBackPressedDispatcher = new OnBackPressedDispatcher(ComponentActivity.super::onBackPressed);
        }
        return onBackPressedDispatcher;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    public final ActivityResultRegistry getActivityResultRegistry() {
        // AndroidX returns the same registry on every call for an activity; this stub makes a new
        // one on each call.
        return new ActivityResultRegistry(this);
    }

    /**
     * AndroidX throws IllegalStateException when this is called once the activity is at least
     * STARTED; this stub registers at any point of the activity's life.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        int requestCode = nextRequestCode++;
        Registration<I, O> registration = new Registration<>(contract, callback);
        registrations.put(requestCode, registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                ActivityResultContract.SynchronousResult<O> now =
                        contract.getSynchronousResult(ComponentActivity.this, input);
                if (now != null) {
                    callback.onActivityResult(now.getValue());
                    return;
                }
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                if (ActivityResultContracts.RequestMultiplePermissions.ACTION.equals(intent.getAction())) {
                    requestPermissions(intent.getStringArrayExtra(
                            ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS), requestCode);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void unregister() {
                registrations.remove(requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> r = registrations.get(requestCode);
        if (r != null) r.deliver(resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> r = registrations.get(requestCode);
        if (r == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        r.deliver(RESULT_OK, new Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_GRANT_RESULTS, grantResults));
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
