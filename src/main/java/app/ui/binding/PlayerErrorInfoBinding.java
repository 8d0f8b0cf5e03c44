/*
 * Wraps player_error_info: a LinearLayout root with a title and a description text view. inflate
 * builds the tree and bind requires both texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** The player's "no products" message (layout player_error_info): its title and description. */
public final class PlayerErrorInfoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView playerErrorInfoTitle;
  public final TextView playerErrorInfoDescription;

  private PlayerErrorInfoBinding(LinearLayout rootView, TextView title, TextView description) {
    this.rootView = rootView;
    this.playerErrorInfoTitle = title;
    this.playerErrorInfoDescription = description;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlayerErrorInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_error_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both lookups run before the single check. If either is null, the message names the
   * player_error_info layout resource, so it reads the same whichever view is absent. The root
   * must be a LinearLayout for the cast.
   */
  public static PlayerErrorInfoBinding bind(View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.player_error_info_title);
    TextView description = ViewBindings.findChildViewById(rootView, R.id.player_error_info_description);
    if (title == null || description == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.player_error_info));
    }
    return new PlayerErrorInfoBinding((LinearLayout) rootView, title, description);
  }
}
