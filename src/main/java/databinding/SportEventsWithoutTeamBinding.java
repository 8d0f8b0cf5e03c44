package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/sport_events_without_team: an event without teams, its content and its selection frame. */
public final class SportEventsWithoutTeamBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout content;
  public final FrameLayout frame;

  private SportEventsWithoutTeamBinding(FrameLayout rootView, FrameLayout content, FrameLayout frame) {
    this.rootView = rootView;
    this.content = content;
    this.frame = frame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SportEventsWithoutTeamBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_events_without_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SportEventsWithoutTeamBinding bind(View rootView) {
    return new SportEventsWithoutTeamBinding((FrameLayout) rootView, rootView.findViewById(R.id.content), rootView.findViewById(R.id.frame));
  }
}
