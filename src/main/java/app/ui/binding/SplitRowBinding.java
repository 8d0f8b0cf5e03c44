/*
 * Binds a LinearLayout row with two text views and two included sections: a header wrapped as
 * DetailsActionsBinding and a footer wrapped as FooterBarBinding. bindSplitRow finds the texts,
 * then each included view, building its nested binding immediately. It throws a
 * NullPointerException naming the first missing id. The root is stored as both rootView and
 * rowLayout.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplitRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rowLayout;

    /**
     * Found under home_artist_label, while secondTextView comes from home_duration_label.
     */
    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * Built by DetailsActionsBinding.bindDetailsActions from the view found under
     * details_header_layout.
     */
    @NonNull
    public final DetailsActionsBinding headerBinding;

    @NonNull
    public final FooterBarBinding footerBinding;

    private SplitRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull LinearLayout rowLayout,
            @NonNull DetailsActionsBinding headerBinding,
            @NonNull FooterBarBinding footerBinding
    ) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.rowLayout = rowLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplitRowBinding bindSplitRow(@NonNull View root) {
        int id;
        missingId:
        {
            id = R.id.home_artist_label;
            TextView firstTextView = ViewBindings.findChildViewById(root, id);
            if (firstTextView != null) {
                id = R.id.home_duration_label;
                TextView secondTextView = ViewBindings.findChildViewById(root, id);
                if (secondTextView != null) {
                    // Cast after the two texts exist, so a root that is not a LinearLayout throws
                    // ClassCastException before the included views are checked.
                    LinearLayout rowLayoutView = (LinearLayout) root;
                    id = R.id.details_header_layout;
                    View headerLayoutView = ViewBindings.findChildViewById(root, id);
                    if (headerLayoutView != null) {
                        // The header binding is built before the footer lookup, so it is created
                        // even when footer_layout then turns out to be missing and binding fails.
                        DetailsActionsBinding headerBinding = DetailsActionsBinding.bindDetailsActions(headerLayoutView);
                        id = R.id.footer_layout;
                        View footerLayoutView = ViewBindings.findChildViewById(root, id);
                        if (footerLayoutView != null) {
                            FooterBarBinding footerBinding = FooterBarBinding.bindFooterBar(footerLayoutView);
                            return new SplitRowBinding(
                                    (LinearLayout) root,
                                    firstTextView,
                                    secondTextView,
                                    rowLayoutView,
                                    headerBinding,
                                    footerBinding
                            );
                        }
                    }
                }
            }
            break missingId;
        }
        // Only reached on a failed lookup, with id naming that lookup.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
