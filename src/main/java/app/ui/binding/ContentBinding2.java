package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the content_promocode layout that the code looks up. */
public final class ContentBinding2 implements ViewBinding {
  private final FrameLayout rootView;

  private ContentBinding2(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ContentBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContentBinding2((FrameLayout) rootView);
  }
}
