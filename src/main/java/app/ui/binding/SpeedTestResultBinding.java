/*
 * Wraps speed_test_result: a BrowseFrameLayout root with a back button, a help description, an
 * icon, a speed text and a status text. inflate builds the tree, and bind looks up the five
 * children in turn and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the speed_test_result layout that the code looks up. */
public final class SpeedTestResultBinding implements ViewBinding {
  private final BrowseFrameLayout rootView;
  public final Button speedTestResultBackButton;
  /**
   * Not looked up: the constructor sets this to rootView, so it and getRoot() are the same object.
   */
  public final BrowseFrameLayout speedTestResultContainer;
  public final TextView speedTestResultHelpDescription;
  public final ImageView speedTestResultIcon;
  public final TextView speedTestResultSpeed;
  public final TextView speedTestResultStatus;

  /**
   * Receives five children but exposes six fields, since the container is taken from the root.
   */
  private SpeedTestResultBinding(BrowseFrameLayout rootView, Button speedTestResultBackButton,
      TextView speedTestResultHelpDescription, ImageView speedTestResultIcon,
      TextView speedTestResultSpeed, TextView speedTestResultStatus) {
    this.rootView = rootView;
    this.speedTestResultBackButton = speedTestResultBackButton;
    this.speedTestResultContainer = rootView;
    this.speedTestResultHelpDescription = speedTestResultHelpDescription;
    this.speedTestResultIcon = speedTestResultIcon;
    this.speedTestResultSpeed = speedTestResultSpeed;
    this.speedTestResultStatus = speedTestResultStatus;
  }

  @Override
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  public static SpeedTestResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speed_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpeedTestResultBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, in the order back button, help, icon, speed, status.
    // For example, if back, help and icon are found but speed_test_result_speed is absent, the
    // break leaves id there. The status text is then never checked, and the message names
    // speed_test_result_speed.
    missingId: {
      id = R.id.speed_test_result_back_button;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.speed_test_result_help_description;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }
      id = R.id.speed_test_result_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.speed_test_result_speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }
      id = R.id.speed_test_result_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The BrowseFrameLayout cast happens only once every child has been found, so a wrong root
      // type throws ClassCastException here.
      return new SpeedTestResultBinding((BrowseFrameLayout) rootView, back, help, icon, speed, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
