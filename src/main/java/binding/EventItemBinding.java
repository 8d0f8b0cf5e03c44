/*
 * Wraps an event card's root view. The constructor looks up the container, background, type label,
 * timestamp, progress bar, availability tip and focus border. inflate creates the card and
 * attaches it only on request, then bind checks the root and builds the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the event_item layout that the code looks up. */
public final class EventItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout eventCardContainer;
  public final View eventBackground;
  public final android.widget.TextView eventTypeLabel;
  public final android.widget.TextView eventTimestamp;
  public final android.widget.ProgressBar eventProgress;
  public final androidx.appcompat.widget.AppCompatTextView availabilityEventTips;
  /** The card's focus border. */
  public final ViewBinding card;

  private EventItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // None of these lookups is checked, so a view missing from the layout leaves its field null
    // instead of failing.
    eventCardContainer = rootView.findViewById(R.id.event_card_container);
    eventBackground = rootView.findViewById(R.id.event_background);
    eventTypeLabel = rootView.findViewById(R.id.event_type_label);
    eventTimestamp = rootView.findViewById(R.id.event_timestamp);
    eventProgress = rootView.findViewById(R.id.event_progress);
    availabilityEventTips = rootView.findViewById(R.id.availability_event_tips);
    View border = rootView.findViewById(R.id.card);
    // The border is wrapped as a ViewBinding whose getRoot returns the looked-up view. That view
    // is null if the layout lacks the card id, since there is no check as for the header
    // elsewhere.
    card = () -> border;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EventItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EventItemBinding bind(View rootView) {
    if (rootView == null) {
      // A non-null root that is not a FrameLayout still fails, on the cast below, with
      // ClassCastException.
      throw new NullPointerException("rootView");
    }
    return new EventItemBinding((FrameLayout) rootView);
  }
}
