/*
 * Inflates the big-screen banner and looks up its picture and three buttons by id in the
 * constructor. Unlike the bindings that have a bind method, it builds only from a freshly inflated
 * root. The lookups are not checked, so a view the layout lacks leaves its field null rather than
 * raising an error.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the big_screen layout: the banner's picture, its two actions and close. */
public final class BigScreenBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView bannerImage;
  public final Button bannerMainAction;
  public final Button bannerSecondaryAction;
  public final Button bannerClose;

  /**
   * findViewById searches rootView and everything below it, so the ids may sit at any depth.
   */
  private BigScreenBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.bannerImage = rootView.findViewById(R.id.banner_image);
    this.bannerMainAction = rootView.findViewById(R.id.banner_main_action);
    this.bannerSecondaryAction = rootView.findViewById(R.id.banner_secondary_action);
    this.bannerClose = rootView.findViewById(R.id.banner_close);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BigScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a FrameLayout for this cast. If the cast fails, the root may
    // already have been added to parent.
    return new BigScreenBinding((FrameLayout) root);
  }
}
