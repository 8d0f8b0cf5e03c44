/*
 * Wraps speed_test_dialog: a LinearLayout root with a status icon, status text, a start button and
 * a frame container for inner screens. inflate builds the tree and hands it to bind. bind looks up
 * the four children in order and throws on the first one absent, naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * Binding for the speed test dialog: the network status (icon and text), the start button and the
 * container the inner screens are shown in. All are required.
 */
public final class SpeedTestDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final FrameLayout speedTestContainer;

  private SpeedTestDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon,
      @NonNull TextView statusText, @NonNull Button startButton, @NonNull FrameLayout speedTestContainer) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.startButton = startButton;
    this.speedTestContainer = speedTestContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false returns the layout root itself. It is added to parent afterwards
   * only on request, which then needs a non-null parent.
   */
  @NonNull
  public static SpeedTestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speed_test_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, text, start button, then container, and id is overwritten before each one.
    // After a break, id holds the first missing view. For example, if the icon and text are found
    // but speed_test_start is absent, id is speed_test_start and the container is never looked up.
    missingId: {
      id = R.id.speed_test_status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.speed_test_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.speed_test_start;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.speed_test_container;
      FrameLayout speedTestContainer = ViewBindings.findChildViewById(rootView, id);
      if (speedTestContainer == null) {
        break missingId;
      }
      // The root is cast only after all four children are found. A wrong root type therefore
      // surfaces as a ClassCastException, not as a missing-view error.
      return new SpeedTestDialogBinding((LinearLayout) rootView, statusIcon, statusText, startButton,
          speedTestContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
