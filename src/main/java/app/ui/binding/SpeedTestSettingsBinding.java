/*
 * Wraps speed_test_settings: a LinearLayout root with a back button and a network settings button.
 * inflate builds the tree and passes it to bind, which requires both buttons and throws naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the speed_test_settings layout that the code looks up. */
public final class SpeedTestSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button backButton;
  public final Button networkSettingsButton;

  private SpeedTestSettingsBinding(LinearLayout rootView, Button backButton, Button networkSettingsButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.networkSettingsButton = networkSettingsButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false makes the inflater return the layout root. It is added to parent
   * only when requested, so a true flag needs a non-null parent.
   */
  public static SpeedTestSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speed_test_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpeedTestSettingsBinding bind(View rootView) {
    int id;
    // back_button is checked before network_settings_button, and id keeps the failing one. A
    // layout missing both reports back_button; one missing only the second reports
    // network_settings_button. The root is cast to LinearLayout only after both are found.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.network_settings_button;
      Button networkSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (networkSettingsButton == null) {
        break missingId;
      }
      return new SpeedTestSettingsBinding((LinearLayout) rootView, backButton, networkSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
