package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/regular_event: a row of two events, each one an event without teams. */
public final class RegularEventBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SportEventsWithoutTeamBinding first;
  public final SportEventsWithoutTeamBinding second;

  private RegularEventBinding(LinearLayout rootView, SportEventsWithoutTeamBinding first, SportEventsWithoutTeamBinding second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RegularEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.regular_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegularEventBinding bind(View rootView) {
    return new RegularEventBinding((LinearLayout) rootView,
        SportEventsWithoutTeamBinding.bind(rootView.findViewById(R.id.first)),
        SportEventsWithoutTeamBinding.bind(rootView.findViewById(R.id.second)));
  }
}
