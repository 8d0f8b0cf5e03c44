/*
 * Inflates the settings pager; the constructor reads the close button and the two page containers
 * straight from findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** The player's settings pager (layout settings_pager): the close button and the two column pages. */
public final class SettingsPagerBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button closeButton;
  public final FragmentContainerView firstPageContainer;
  public final FragmentContainerView secondPageContainer;

  private SettingsPagerBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each field holds findViewById's result as returned, null when the id is absent, so callers
    // rely on the layout containing all three views.
    this.closeButton = rootView.findViewById(R.id.settings_pager_close);
    this.firstPageContainer = rootView.findViewById(R.id.settings_pager_first_page);
    this.secondPageContainer = rootView.findViewById(R.id.settings_pager_second_page);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Construction happens directly here because there is no bind method; the root must be a
    // LinearLayout for the cast.
    return new SettingsPagerBinding((LinearLayout) root);
  }
}
