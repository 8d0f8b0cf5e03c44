// Stand-in for AndroidX Activity (androidx.activity.result.ActivityResultRegistry): registers a
// result callback under a key, at any point of its activity's life, through that activity.
package androidx.activity.result;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultRegistry {
    private final ComponentActivity activity;

    public ActivityResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    public <I, O> ActivityResultLauncher<I> register(
            String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return activity.registerForActivityResult(contract, callback);
    }
}
