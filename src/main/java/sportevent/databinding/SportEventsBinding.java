/*
 * Binds the sport_events card of an event between two teams. inflate creates the layout detached,
 * adds it to parent only on request, and passes it to bind, which casts the root to FrameLayout.
 * The constructor looks up each child once, and a holder then fills team names, images, score or
 * time, progress and state label through the public fields.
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

/** Binding of layout/sport_events: an event between two teams, its card and selection frame. */
public final class SportEventsBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View content;
  /**
   * Unlike event_preview's frame, this one is typed FrameLayout, so the view with this id in
   * sport_events must be one or the assignment throws ClassCastException.
   */
  public final FrameLayout frame;
  public final TextView scoreOrTimeText;
  public final ProgressBar progress;
  public final TextView firstTeamName;
  public final TextView secondTeamName;
  public final ImageView leftImage;
  public final ImageView rightImage;
  public final TextView stateText;

  private SportEventsBinding(FrameLayout rootView) {
    this.rootView = rootView;
    content = rootView.findViewById(R.id.content);
    frame = rootView.findViewById(R.id.frame);
    scoreOrTimeText = rootView.findViewById(R.id.scoreOrTimeText);
    progress = rootView.findViewById(R.id.progress);
    firstTeamName = rootView.findViewById(R.id.firstTeamName);
    secondTeamName = rootView.findViewById(R.id.secondTeamName);
    leftImage = rootView.findViewById(R.id.leftImage);
    rightImage = rootView.findViewById(R.id.rightImage);
    stateText = rootView.findViewById(R.id.stateText);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SportEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SportEventsBinding bind(View rootView) {
    return new SportEventsBinding((FrameLayout) rootView);
  }
}
