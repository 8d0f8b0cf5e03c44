/*
 * Binds an existing LinearLayout that holds twelve ViewStub placeholders; there is no inflate
 * method, so the caller supplies the root. bind resolves each stub by id in a fixed order and
 * throws on the first one it cannot find. Because ViewStub.inflate removes the stub from its
 * parent and puts the inflated view in its place, the lookups succeed only while each stub is
 * still in the tree. Binding must therefore happen before any stub is inflated.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class ViewStubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewStub viewStub1;

  @NonNull
  public final ViewStub viewStub10;

  @NonNull
  public final ViewStub viewStub11;

  @NonNull
  public final ViewStub viewStub12;

  @NonNull
  public final ViewStub viewStub2;

  @NonNull
  public final ViewStub viewStub3;

  @NonNull
  public final ViewStub viewStub4;

  @NonNull
  public final ViewStub viewStub5;

  @NonNull
  public final ViewStub viewStub6;

  @NonNull
  public final ViewStub viewStub7;

  @NonNull
  public final ViewStub viewStub8;

  @NonNull
  public final ViewStub viewStub9;

  /**
   * The constructor parameters follow the same 1, 10, 11, 12, 2 through 9 order as the lookups in
   * bind, so each argument lines up with its field.
   */
  private ViewStubsBinding(@NonNull LinearLayout rootView, @NonNull ViewStub viewStub1,
      @NonNull ViewStub viewStub10, @NonNull ViewStub viewStub11, @NonNull ViewStub viewStub12,
      @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4,
      @NonNull ViewStub viewStub5, @NonNull ViewStub viewStub6, @NonNull ViewStub viewStub7,
      @NonNull ViewStub viewStub8, @NonNull ViewStub viewStub9) {
    this.rootView = rootView;
    this.viewStub1 = viewStub1;
    this.viewStub10 = viewStub10;
    this.viewStub11 = viewStub11;
    this.viewStub12 = viewStub12;
    this.viewStub2 = viewStub2;
    this.viewStub3 = viewStub3;
    this.viewStub4 = viewStub4;
    this.viewStub5 = viewStub5;
    this.viewStub6 = viewStub6;
    this.viewStub7 = viewStub7;
    this.viewStub8 = viewStub8;
    this.viewStub9 = viewStub9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Stubs are looked up in the order 1, 10, 11, 12, then 2 through 9. A tree missing both
    // view_stub2 and view_stub11 therefore reports view_stub11, because it is checked first.
    missingId: {
      // Each assignment to id precedes its search, so the error path always names the stub whose
      // lookup returned null.
      id = R.id.view_stub1;
      ViewStub viewStub1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub1 == null) {
        break missingId;
      }

      id = R.id.view_stub10;
      ViewStub viewStub10 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub10 == null) {
        break missingId;
      }

      id = R.id.view_stub11;
      ViewStub viewStub11 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub11 == null) {
        break missingId;
      }

      // Any stub already replaced by an inflated layout is no longer found under its id, and the
      // bind fails at that stub.
      id = R.id.view_stub12;
      ViewStub viewStub12 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub12 == null) {
        break missingId;
      }

      id = R.id.view_stub2;
      ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub2 == null) {
        break missingId;
      }

      id = R.id.view_stub3;
      ViewStub viewStub3 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub3 == null) {
        break missingId;
      }

      id = R.id.view_stub4;
      ViewStub viewStub4 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub4 == null) {
        break missingId;
      }

      id = R.id.view_stub5;
      ViewStub viewStub5 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub5 == null) {
        break missingId;
      }

      id = R.id.view_stub6;
      ViewStub viewStub6 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub6 == null) {
        break missingId;
      }

      id = R.id.view_stub7;
      ViewStub viewStub7 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub7 == null) {
        break missingId;
      }

      id = R.id.view_stub8;
      ViewStub viewStub8 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub8 == null) {
        break missingId;
      }

      id = R.id.view_stub9;
      ViewStub viewStub9 = ViewBindings.findChildViewById(rootView, id);
      if (viewStub9 == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout; a different root type fails here after all
      // twelve stubs were found.
      return new ViewStubsBinding((LinearLayout) rootView, viewStub1, viewStub10, viewStub11,
          viewStub12, viewStub2, viewStub3, viewStub4, viewStub5, viewStub6, viewStub7, viewStub8,
          viewStub9);
    }
    // getResourceName turns the failing stub's integer id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
