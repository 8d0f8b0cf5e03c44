/*
 * Binds the regular_event row, a LinearLayout with two preview containers, each holding an
 * event_preview card. inflate creates the row and hands it to bind, which builds the outer
 * binding. Its constructor binds each card from that card's own view, giving two nested
 * EventPreviewBinding objects.
 */
package sportevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/regular_event: a row of two event cards, each in its container. */
public final class RegularEventBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final FrameLayout peltaVioFirstPreviewContainer;
  public final EventPreviewBinding peltaVioFirstPreview;
  public final FrameLayout peltaVioSecondPreviewContainer;
  public final EventPreviewBinding peltaVioSecondPreview;

  private RegularEventBinding(LinearLayout rootView) {
    this.rootView = rootView;
    peltaVioFirstPreviewContainer = rootView.findViewById(R.id.peltaVioFirstPreviewContainer);
    // The view with this id must be a FrameLayout, since EventPreviewBinding.bind casts it; the
    // second preview follows the same rule.
    peltaVioFirstPreview = EventPreviewBinding.bind(rootView.findViewById(R.id.peltaVioFirstPreview));
    peltaVioSecondPreviewContainer = rootView.findViewById(R.id.peltaVioSecondPreviewContainer);
    peltaVioSecondPreview = EventPreviewBinding.bind(rootView.findViewById(R.id.peltaVioSecondPreview));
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
    // Going through bind gives fresh and existing views one path.
    return bind(root);
  }

  public static RegularEventBinding bind(View rootView) {
    return new RegularEventBinding((LinearLayout) rootView);
  }
}
