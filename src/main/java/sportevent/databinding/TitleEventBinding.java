/*
 * Binds the title_event heading row, a FrameLayout with one text view named date. Unlike the other
 * bindings here, bind looks that child up itself. The constructor only stores the two references.
 */
package sportevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/title_event: the heading's text in its frame. */
public final class TitleEventBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView date;

  private TitleEventBinding(FrameLayout rootView, TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TitleEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleEventBinding bind(View rootView) {
    // A layout without the date id leaves the field null, and a root that is not a FrameLayout
    // fails the cast.
    return new TitleEventBinding((FrameLayout) rootView, rootView.findViewById(R.id.date));
  }
}
