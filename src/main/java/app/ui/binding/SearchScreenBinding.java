/*
 * Binds the search screen, rooted at a leanback BrowseFrameLayout, exposing a horizontal grid, the
 * search input, a frame, a search orb and a nested search bar binding. inflate builds the layout
 * and defers to bind. bind casts the root first, then finds each child in order. It wraps the
 * search bar view with SearchBarBinding.bind and throws with the name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;
import com.ixdezo.tv.base.BrowseHorizontalGridView;
import com.ixdezo.tv.ui.view.SearchInputView;
import com.ixdezo.tv.ui.view.SearchOrbView;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  /**
   * Set from the root cast, not a lookup, so it is the same object as getRoot(). This gives
   * callers a typed BrowseFrameLayout field alongside the children.
   */
  @NonNull
  public final BrowseFrameLayout browseLayout;

  @NonNull
  public final BrowseHorizontalGridView gridView;

  @NonNull
  public final SearchInputView searchInput;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SearchOrbView searchOrb;

  @NonNull
  public final SearchBarBinding searchBarBinding;

  private SearchScreenBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout browseLayout, @NonNull BrowseHorizontalGridView gridView,
      @NonNull SearchInputView searchInput, @NonNull FrameLayout frameLayout,
      @NonNull SearchOrbView searchOrb, @NonNull SearchBarBinding searchBarBinding) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
    this.gridView = gridView;
    this.searchInput = searchInput;
    this.frameLayout = frameLayout;
    this.searchOrb = searchOrb;
    this.searchBarBinding = searchBarBinding;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent is annotated nullable, but addView is called on it when attachToParent is true. A null
   * parent is therefore usable only with attachToParent false.
   */
  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails immediately with
      // ClassCastException.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;

      id = R.id.grid_view;
      BrowseHorizontalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.search_input;
      SearchInputView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_screen_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.search_orb;
      SearchOrbView searchOrb = ViewBindings.findChildViewById(rootView, id);
      if (searchOrb == null) {
        break missingId;
      }

      id = R.id.search_bar_binding;
      View searchBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBinding == null) {
        break missingId;
      }
      // The null check above guarantees SearchBarBinding.bind gets a real view. An exception from
      // that call propagates unchanged rather than producing the missing-ID message.
      SearchBarBinding binding_searchBarBinding = SearchBarBinding.bind(searchBarBinding);

      // This binding holds the search bar's nested binding, not the raw view that was looked up.
      return new SearchScreenBinding((BrowseFrameLayout) rootView, browseLayout, gridView,
          searchInput, frameLayout, searchOrb, binding_searchBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
