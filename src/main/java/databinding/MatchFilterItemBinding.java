package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/match_filter_item: a filter's label in its frame. */
public final class MatchFilterItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView label;

  private MatchFilterItemBinding(FrameLayout rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MatchFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MatchFilterItemBinding bind(View rootView) {
    return new MatchFilterItemBinding((FrameLayout) rootView, rootView.findViewById(R.id.label));
  }
}
