/*
 * Inflates or binds a channel preview card. It exposes the logo, name, number, program title,
 * availability text and a focus frame. bind looks the six children up one by one inside a labeled
 * block. The first null breaks out while id still holds that view's id, and the shared code after
 * the block throws a NullPointerException naming it. The root FrameLayout doubles as
 * channelBackground.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the item_channel_preview layout that the code looks up. */
public final class ItemChannelPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout channelBackground;
  public final ImageView channelLogo;
  public final TextView channelName;
  public final TextView channelNumber;
  public final TextView programTitle;
  public final TextView channelAvailability;
  public final View focusFrame;

  private ItemChannelPreviewBinding(FrameLayout rootView, ImageView channelLogo, TextView channelName,
      TextView channelNumber, TextView programTitle, TextView channelAvailability, View focusFrame) {
    this.rootView = rootView;
    // channelBackground is the root itself, so a background set through it covers the whole card.
    this.channelBackground = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.programTitle = programTitle;
    this.channelAvailability = channelAvailability;
    this.focusFrame = focusFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemChannelPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChannelPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both the name and the focus frame are
      // missing, only the name's id appears, because the block breaks at the first null.
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }
      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }
      id = R.id.channel_number;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }
      id = R.id.channel_program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }
      id = R.id.channel_availability;
      TextView channelAvailability = ViewBindings.findChildViewById(rootView, id);
      if (channelAvailability == null) {
        break missingId;
      }
      id = R.id.channel_focus_frame;
      // Typed as a plain View, so the frame's view class in the layout does not matter here.
      View focusFrame = ViewBindings.findChildViewById(rootView, id);
      if (focusFrame == null) {
        break missingId;
      }
      // The root is cast only after all six lookups pass, so a missing child is reported even when
      // the root is not a FrameLayout.
      return new ItemChannelPreviewBinding((FrameLayout) rootView, channelLogo, channelName, channelNumber,
          programTitle, channelAvailability, focusFrame);
    }
    // Reached only through a break, so id is the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
