/*
 * Wraps a compilation card's view so its logo image and name text can be reached as fields.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, and
 * hands the root to bind. bind looks up both children and builds the holder.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_compilation_classic layout that the code looks up. */
public final class CompilationLogoBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView compilationLogo;
  public final TextView compilationName;

  private CompilationLogoBinding(FrameLayout rootView, ImageView compilationLogo, TextView compilationName) {
    this.rootView = rootView;
    this.compilationLogo = compilationLogo;
    this.compilationName = compilationName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CompilationLogoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout's own root rather than the
    // parent, so that root can be cast and bound before it is added.
    View root = inflater.inflate(R.layout.item_compilation_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompilationLogoBinding bind(View rootView) {
    ImageView compilationLogo = rootView.findViewById(R.id.compilation_logo);
    TextView compilationName = rootView.findViewById(R.id.compilation_name);
    // A layout missing either id fails here at once, so the two public fields are never null.
    if (compilationLogo == null || compilationName == null) {
      throw new NullPointerException("Missing required view in item_compilation_classic");
    }
    // The cast needs the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new CompilationLogoBinding((FrameLayout) rootView, compilationLogo, compilationName);
  }
}
