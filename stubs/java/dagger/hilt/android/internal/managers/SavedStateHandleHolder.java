// Stand-in for Hilt (dagger.hilt.android.internal.managers.SavedStateHandleHolder): keeps a Hilt
// activity's default creation extras while the activity lives, from which view models take
// their saved state.
package dagger.hilt.android.internal.managers;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class SavedStateHandleHolder {
    private CreationExtras extras;

    public boolean isInvalid() {
        return extras == null;
    }

    public void setExtras(CreationExtras extras) {
        this.extras = extras;
    }

    public void clear() {
        extras = null;
    }
}
