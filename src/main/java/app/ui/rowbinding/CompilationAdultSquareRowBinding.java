/*
 * Binds the horizontal_recycler layout for a square compilation row: its horizontal recycler, a
 * section header wrapped as a binding, a title, and a divider view used as the row's opacity view.
 * The constructor looks up every view and checks none, so a missing id leaves its field null. Only
 * inflate creates the binding; there is no bind.
 */
package app.ui.rowbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

/** Holds the views of a square compilation or live-or-record event row (the horizontal_recycler layout) that the code looks up. */
public final class CompilationAdultSquareRowBinding implements ViewBinding {
  private final View rootView;
  public final FastScrollHorizontalRecyclerView rowRecycler;
  public final ViewBinding sectionHeader;
  public final TextView titleText;
  public final View rowOpacityView;

  private CompilationAdultSquareRowBinding(View rootView) {
    this.rootView = rootView;
    rowRecycler = rootView.findViewById(R.id.recycler_view);
    View header = rootView.findViewById(R.id.section_header);
    // The header's lambda binding returns the looked-up view, which is null when the layout has no
    // section_header.
    sectionHeader = () -> header;
    titleText = rootView.findViewById(R.id.horizontal_recycler_alt_title_text);
    rowOpacityView = rootView.findViewById(R.id.horizontal_recycler_alt_divider);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CompilationAdultSquareRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CompilationAdultSquareRowBinding(root);
  }
}
