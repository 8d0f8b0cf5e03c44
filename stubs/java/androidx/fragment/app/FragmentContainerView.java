// Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentContainerView): the layout that
// fragment views are put into; one that names a fragment (android:name) gets that fragment added
// to the manager of the fragment whose view holds it.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
        fragmentName = null;
    }

    /** The class name of the fragment this container is declared with, or null. */
    final String fragmentName;

    /** The fragment whose view holds this container (set as that view is made), or null. */
    Fragment host;

    /** The fragment shown in this container, or null. */
    @SuppressWarnings("unchecked")
    public <F extends Fragment> F getFragment() {
        return host == null ? null : (F) host.getChildFragmentManager().findFragmentById(getId());
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fragmentName = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
    }
}
