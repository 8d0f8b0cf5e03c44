// ViewBinding of a channel card with the number keypad included in it.
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChannelKeypadBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final KeypadBinding keypad;

    public ChannelKeypadBinding(@NonNull View rootView, @NonNull KeypadBinding keypad) {
        this.rootView = rootView;
        this.keypad = keypad;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
