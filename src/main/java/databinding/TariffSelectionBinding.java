/*
 * Inflates or wraps the tariff selection screen and resolves its list and progress view, throwing
 * through NoAvailableBinding.required when either id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the tariff_selection layout that the code looks up: the tariff list and the progress view. */
public final class TariffSelectionBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView listRecycler;
  public final View progress;

  private TariffSelectionBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // required comes from NoAvailableBinding in the same package; the list is checked before the
    // progress view, so when both are absent the message names the list.
    listRecycler = NoAvailableBinding.required(rootView, R.id.list_recycler);
    progress = NoAvailableBinding.required(rootView, R.id.progress);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TariffSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tariff_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TariffSelectionBinding bind(View rootView) {
    // The root must be a FrameLayout; the constructor does all the lookups.
    return new TariffSelectionBinding((FrameLayout) rootView);
  }
}
