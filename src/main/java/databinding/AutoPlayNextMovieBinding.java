/*
 * Inflates or binds the auto-play overlay and exposes its four required child views as typed
 * fields. inflate always inflates detached, adds the root itself when asked, then hands over to
 * bind. bind looks each id up in a fixed order and stops with a NullPointerException naming the
 * first one it cannot find. The constructor then reads the found views by index, so the id array
 * in bind and the indexes in the constructor must stay in the same order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;
import com.ixdezo.tv.ui.vod.auto_play_next_movie.view.FillingAnimationButton;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView;

/**
 * The auto-play next movie overlay (layout auto_play_next_movie): the focused movie's info,
 * the counting-down next-movie button, cancel, and the related movies.
 */
public final class AutoPlayNextMovieBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final GridItemInfoBinding gridItemInfo;
  public final FillingAnimationButton nextMovieButton;
  public final AppCompatButton cancelButton;
  public final FastScrollVerticalRecycledView relatedRecycler;

  /**
   * views comes only from bind. Index 0 is bound again as a nested GridItemInfoBinding, which
   * throws unless that view is a FrameLayout. Indexes 1 to 3 are cast straight to their field
   * types.
   */
  private AutoPlayNextMovieBinding(LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.gridItemInfo = GridItemInfoBinding.bind(views[0]);
    this.nextMovieButton = (FillingAnimationButton) views[1];
    this.cancelButton = (AppCompatButton) views[2];
    this.relatedRecycler = (FastScrollVerticalRecycledView) views[3];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AutoPlayNextMovieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent, so bind receives the
    // layout's own root. Attaching is left to addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.auto_play_next_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutoPlayNextMovieBinding bind(View rootView) {
    // Position here becomes the index in the constructor: the cancel button is third, so it lands
    // in views[2].
    int[] ids = {R.id.auto_play_grid_item_info, R.id.auto_play_next_movie_button, R.id.auto_play_cancel_button,
        R.id.auto_play_related_recycler};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new AutoPlayNextMovieBinding((LinearLayout) rootView, views);
  }
}
