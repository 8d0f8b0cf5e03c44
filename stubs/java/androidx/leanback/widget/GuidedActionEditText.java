// Stand-in for AndroidX Leanback (androidx.leanback.widget.GuidedActionEditText): the edit text of
// an editable guided action; keys seen before the input method go to its listener. Written from
// the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class GuidedActionEditText extends EditText implements y_2 {
    private y_2.a_2 imeKeyListener;

    public GuidedActionEditText(Context context) {
        this(context, null);
    }

    public GuidedActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImeKeyListener(y_2.a_2 listener) {
        imeKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (imeKeyListener != null && imeKeyListener.onKeyPreIme(this, keyCode, event)) return true;
        return super.onKeyPreIme(keyCode, event);
    }
}
