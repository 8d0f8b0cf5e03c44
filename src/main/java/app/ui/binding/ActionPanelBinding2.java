/*
 * Holds typed references to the views of the fragment_action_panel layout, so callers reach them
 * without their own lookups. inflateActionPanel inflates the layout and hands the result to
 * bindActionPanel, which can also be called on a view inflated elsewhere. bindActionPanel looks up
 * eight children by id in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionPanelBinding2 implements ViewBinding {
    /**
     * The layout's top view, which getRoot returns; contentLayout refers to this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the view with the id guideline_left, while bottomGuideline comes from
     * guideline_right, so look fields up by id when editing the layout.
     */
    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final AppCompatTextView headlineView;

    @NonNull
    public final AppCompatTextView supportView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * Parameter order differs from field order, and several parameters share a type (two
     * Guidelines, two AppCompatTextViews, two Buttons). bindActionPanel must therefore pass
     * arguments in exactly this order, or views land in the wrong fields with no compile error.
     */
    private ActionPanelBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Button confirmButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline topGuideline,
            @NonNull LinearLayout bodyLayout,
            @NonNull Guideline bottomGuideline,
            @NonNull AppCompatTextView headlineView,
            @NonNull AppCompatTextView supportView,
            @NonNull TextView captionView,
            @NonNull Button cancelButton
    ) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.topGuideline = topGuideline;
        this.bodyLayout = bodyLayout;
        this.bottomGuideline = bottomGuideline;
        this.headlineView = headlineView;
        this.supportView = supportView;
        this.captionView = captionView;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater only so it can build layout parameters, never attaching during
     * inflation. When attachToParent is true, parent must be non-null, because addView is then
     * called on it.
     */
    @NonNull
    public static ActionPanelBinding2 inflateActionPanel(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_action_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindActionPanel(root);
    }

    @NonNull
    public static ActionPanelBinding2 bindActionPanel(@NonNull View root) {
        // Holds the id of the lookup in progress. When the labelled block is left without
        // returning, it still names the missing view for the error message.
        int id;
        missingId:
        {
            // Lookups stop at the first miss, so if both button_confirm and button_cancel are
            // absent, only button_confirm is reported.
            id = R.id.button_confirm;
            Button confirmButton = ViewBindings.findChildViewById(root, id);
            if (confirmButton != null) {
                // The root itself serves as contentLayout. The cast throws ClassCastException if
                // the top view is not a ConstraintLayout, before any later id is checked.
                ConstraintLayout contentLayout = (ConstraintLayout) root;
                id = R.id.guideline_left;
                Guideline topGuideline = ViewBindings.findChildViewById(root, id);
                if (topGuideline != null) {
                    id = R.id.layout_body;
                    LinearLayout bodyLayout = ViewBindings.findChildViewById(root, id);
                    if (bodyLayout != null) {
                        id = R.id.guideline_right;
                        Guideline bottomGuideline = ViewBindings.findChildViewById(root, id);
                        if (bottomGuideline != null) {
                            id = R.id.text_title;
                            AppCompatTextView headlineView = ViewBindings.findChildViewById(root, id);
                            if (headlineView != null) {
                                id = R.id.text_subtitle;
                                AppCompatTextView supportView = ViewBindings.findChildViewById(root, id);
                                if (supportView != null) {
                                    id = R.id.text_footer;
                                    TextView captionView = ViewBindings.findChildViewById(root, id);
                                    if (captionView != null) {
                                        id = R.id.button_cancel;
                                        Button cancelButton = ViewBindings.findChildViewById(root, id);
                                        if (cancelButton != null) {
                                            return new ActionPanelBinding2(
                                                    (ConstraintLayout) root,
                                                    confirmButton,
                                                    contentLayout,
                                                    topGuideline,
                                                    bodyLayout,
                                                    bottomGuideline,
                                                    headlineView,
                                                    supportView,
                                                    captionView,
                                                    cancelButton
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; every complete match has already
            // returned.
            break missingId;
        }
        // Turns the integer id into its full resource name, so the message identifies the missing
        // view in readable form.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
