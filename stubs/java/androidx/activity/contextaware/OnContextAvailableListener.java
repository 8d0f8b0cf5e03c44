// Stand-in for AndroidX Activity (androidx.activity.contextaware.OnContextAvailableListener): told
// when an activity's context is ready (before its onCreate runs).
package androidx.activity.contextaware;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
