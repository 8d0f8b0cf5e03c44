/*
 * Binds an already inflated event_preview card. The constructor looks up each child once by id and
 * keeps it in a public field, so a holder sets text, image, progress and frame without repeated
 * searches. There is no inflate here; RegularEventBinding calls bind on each of its two preview
 * views.
 */
package sportevent.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/event_preview: one event card of a row of two, with its selection frame. */
public final class EventPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View frame;
  public final ImageView eventBackground;
  public final TextView eventType;
  public final TextView eventTime;
  public final TextView availabilityEventTips;
  public final ProgressBar progress;
  public final View rootItemLiveOrRecord;
  public final View eventCardContainer;

  /**
   * Lookups start at the root, so every id must sit inside this card; a missing id leaves its
   * field null.
   */
  private EventPreviewBinding(FrameLayout rootView) {
    this.rootView = rootView;
    frame = rootView.findViewById(R.id.frame);
    eventBackground = rootView.findViewById(R.id.eventBackground);
    eventType = rootView.findViewById(R.id.eventType);
    eventTime = rootView.findViewById(R.id.eventTime);
    availabilityEventTips = rootView.findViewById(R.id.availabilityEventTips);
    progress = rootView.findViewById(R.id.progress);
    rootItemLiveOrRecord = rootView.findViewById(R.id.rootItemLiveOrRecord);
    eventCardContainer = rootView.findViewById(R.id.eventCardContainer);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EventPreviewBinding bind(View rootView) {
    return new EventPreviewBinding((FrameLayout) rootView);
  }
}
