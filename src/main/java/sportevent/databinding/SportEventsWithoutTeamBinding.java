/*
 * Binds the sport_events_without_team card, an event shown with a title and icon instead of two
 * teams. The path matches the team card: inflate builds the view detached, adds it to parent only
 * on request, and hands it to bind. bind casts the root, and the constructor finds each child once
 * and keeps it in a public field.
 */
package sportevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/sport_events_without_team: an event without teams, its card and selection frame. */
public final class SportEventsWithoutTeamBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout content;
  public final FrameLayout frame;
  public final TextView title;
  public final TextView eventTime;
  public final ImageView icon;
  public final ProgressBar progress;
  public final TextView stateText;

  private SportEventsWithoutTeamBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // content and frame are both typed FrameLayout, so the views with these ids must be
    // FrameLayouts or the assignment throws ClassCastException.
    content = rootView.findViewById(R.id.content);
    frame = rootView.findViewById(R.id.frame);
    title = rootView.findViewById(R.id.title);
    eventTime = rootView.findViewById(R.id.eventTime);
    icon = rootView.findViewById(R.id.icon);
    progress = rootView.findViewById(R.id.progress);
    stateText = rootView.findViewById(R.id.stateText);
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
    return new SportEventsWithoutTeamBinding((FrameLayout) rootView);
  }
}
