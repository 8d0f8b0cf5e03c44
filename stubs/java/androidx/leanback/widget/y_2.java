// Stand-in for AndroidX Leanback's monitor of keys an input method sees first
// (androidx.leanback.widget), under the name its callers use; a_2 is its listener.
package androidx.leanback.widget;

import android.view.KeyEvent;
import android.widget.EditText;

public interface y_2 {

    interface a_2 {
        boolean onKeyPreIme(EditText editText, int keyCode, KeyEvent event);
    }

    void setImeKeyListener(a_2 listener);
}
