package compilation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_horizontal_compilation layout (a square compilation card) that the code looks up. */
public final class CompilationBinding implements ViewBinding {
  private final View rootView;
  public final TextView chipsTitle;
  public final ImageView compilationLogo;

  private CompilationBinding(View rootView) {
    this.rootView = rootView;
    chipsTitle = rootView.findViewById(R.id.chips_title);
    compilationLogo = rootView.findViewById(R.id.compilation_logo);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CompilationBinding bind(View view) {
    return new CompilationBinding(view);
  }
}
