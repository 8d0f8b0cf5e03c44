/*
 * Inflates the live control panel and, having no bind method, reads its five buttons in the
 * constructor from findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** The live control panel's buttons (layout view_control_glue_buttons). */
public final class ViewControlGlueButtonsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatButton liveBtn;
  public final AppCompatButton startOverBtn;
  public final AppCompatButton epgBtn;
  public final AppCompatButton favouritesBtn;
  public final AppCompatButton settingsBtn;

  private ViewControlGlueButtonsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each field takes findViewById's result directly, searched from the root and its descendants;
    // an absent id leaves the field null instead of throwing.
    liveBtn = rootView.findViewById(R.id.live_btn);
    startOverBtn = rootView.findViewById(R.id.start_over_btn);
    epgBtn = rootView.findViewById(R.id.epg_btn);
    favouritesBtn = rootView.findViewById(R.id.favourites_btn);
    settingsBtn = rootView.findViewById(R.id.settings_btn);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewControlGlueButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast happens before attaching, so a root of another class throws ClassCastException and
    // nothing is added to parent.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_control_glue_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewControlGlueButtonsBinding(root);
  }
}
