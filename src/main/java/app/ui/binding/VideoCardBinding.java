/*
 * Binds a video card: a LinearLayout root with a header section bound through
 * PlayerControlsBinding, a caption, a card, a media3 PlayerView, a thumbnail and a duration text.
 * bind finds the six ids in order, binding the header subtree as soon as its view is found, and
 * throws naming the first missing id. The constructor also copies the thumbnail and the player
 * into two alias fields.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with the video_header id, bound as a PlayerControlsBinding.
   */
  @NonNull
  public final PlayerControlsBinding header;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CardView card;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView duration;

  /** The grid's names of the thumbnail and the player. */
  public final ImageView logoImageView;
  public final PlayerView itemPlayer;

  private VideoCardBinding(@NonNull LinearLayout rootView, @NonNull PlayerControlsBinding header,
      @NonNull TextView caption, @NonNull CardView card, @NonNull PlayerView player,
      @NonNull ImageView thumbnail, @NonNull TextView duration) {
    this.rootView = rootView;
    this.header = header;
    this.caption = caption;
    this.card = card;
    this.player = player;
    this.thumbnail = thumbnail;
    this.duration = duration;
    // The aliases get the very same objects as thumbnail and player, so anything set through one
    // name is seen through the other.
    this.logoImageView = thumbnail;
    this.itemPlayer = player;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_header;
      // A missing header stops bind before any other id is checked, and the header's own binding
      // runs before the caption is looked up.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      PlayerControlsBinding bindingHeader = PlayerControlsBinding.bind(header);

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      return new VideoCardBinding((LinearLayout) rootView, bindingHeader, caption, card, player,
          thumbnail, duration);
    }
    // For example, with header, caption and card present but no player, id is R.id.player here,
    // and the message names the player entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
