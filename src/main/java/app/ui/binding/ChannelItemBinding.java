/*
 * Binds an already inflated channel card by casting its root to FrameLayout and finding its views
 * with findViewById. No view is required, so an absent one leaves a null field, and there is no
 * inflate here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the channel_item layout that the code looks up. */
public final class ChannelItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView channelImage;
  public final TextView channelName;
  public final TextView availabilityText;
  /** The card's info panel and its focus border. */
  public final ViewBinding infoContainer;
  public final ViewBinding border;

  private ChannelItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    channelImage = rootView.findViewById(R.id.channel_image);
    channelName = rootView.findViewById(R.id.channel_name);
    availabilityText = rootView.findViewById(R.id.availability_text);
    // The info panel and the border are wrapped as ViewBindings whose getRoot returns the view
    // found here, which may be null.
    View info = rootView.findViewById(R.id.info_container);
    infoContainer = () -> info;
    View frame = rootView.findViewById(R.id.border);
    border = () -> frame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ChannelItemBinding bind(View rootView) {
    return new ChannelItemBinding((FrameLayout) rootView);
  }
}
