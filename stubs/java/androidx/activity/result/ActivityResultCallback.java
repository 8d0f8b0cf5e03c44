// Stand-in for AndroidX Activity (androidx.activity.result.ActivityResultCallback): receives a result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
