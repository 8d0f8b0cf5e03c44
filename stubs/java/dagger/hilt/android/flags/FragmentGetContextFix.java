// Stand-in for Hilt (dagger.hilt.android.flags.FragmentGetContextFix): whether a Hilt fragment keeps
// answering getContext() after it is detached. The fix stays on (answer false) here.
package dagger.hilt.android.flags;

import android.content.Context;

public final class FragmentGetContextFix {
    private FragmentGetContextFix() {
    }

    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
