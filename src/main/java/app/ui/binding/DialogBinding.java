/*
 * Binds the fragment_dialog layout: a ConstraintLayout root with two buttons, two guidelines and
 * four text views. inflateDialog inflates the layout and delegates to bindDialog. bindDialog
 * checks eight ids in a fixed sequence and constructs the binding only when every one resolves. A
 * missing view produces a NullPointerException carrying the resource name of the first id that
 * failed.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under button_continue, while secondaryButton comes from button_replacement.
     */
    @NonNull
    public final Button primaryButton;

    /**
     * Found under caption_footer, while footerView holds the text_footer view, so the two are easy
     * to mix up when editing the layout.
     */
    @NonNull
    public final TextView messageView;

    @NonNull
    public final Button secondaryButton;

    /**
     * The same object as rootView, taken from the cast of the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final TextView footerView;

    /**
     * Parameters are positional and types repeat (two Buttons, two Guidelines, two
     * AppCompatTextViews, two TextViews), so the argument order in bindDialog must match this list
     * exactly.
     */
    private DialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button primaryButton,
            @NonNull TextView messageView,
            @NonNull Button secondaryButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView subtitleView,
            @NonNull TextView footerView
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.messageView = messageView;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is false, parent may be null. When it is true, parent must not be null,
     * because addView is called on it after inflation.
     */
    @NonNull
    public static DialogBinding inflateDialog(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindDialog(root);
    }

    @NonNull
    public static DialogBinding bindDialog(@NonNull View root) {
        // Holds the id currently being resolved; when the block is left by break, it names the
        // missing view.
        int id;
        missingId:
        {
            id = R.id.button_continue;
            Button primaryButton = ViewBindings.findChildViewById(root, id);
            if (primaryButton != null) {
                id = R.id.caption_footer;
                TextView messageView = ViewBindings.findChildViewById(root, id);
                if (messageView != null) {
                    id = R.id.button_replacement;
                    Button secondaryButton = ViewBindings.findChildViewById(root, id);
                    if (secondaryButton != null) {
                        // Casting here means a root that is not a ConstraintLayout throws
                        // ClassCastException once the first three views are found, before the
                        // guideline checks.
                        ConstraintLayout contentLayout = (ConstraintLayout) root;
                        id = R.id.guideline_left;
                        Guideline startGuideline = ViewBindings.findChildViewById(root, id);
                        if (startGuideline != null) {
                            id = R.id.guideline_right;
                            Guideline endGuideline = ViewBindings.findChildViewById(root, id);
                            if (endGuideline != null) {
                                id = R.id.text_title;
                                AppCompatTextView titleView = ViewBindings.findChildViewById(root, id);
                                if (titleView != null) {
                                    id = R.id.text_subtitle;
                                    AppCompatTextView subtitleView = ViewBindings.findChildViewById(root, id);
                                    if (subtitleView != null) {
                                        id = R.id.text_footer;
                                        TextView footerView = ViewBindings.findChildViewById(root, id);
                                        if (footerView != null) {
                                            return new DialogBinding(
                                                    (ConstraintLayout) root,
                                                    primaryButton,
                                                    messageView,
                                                    secondaryButton,
                                                    contentLayout,
                                                    startGuideline,
                                                    endGuideline,
                                                    titleView,
                                                    subtitleView,
                                                    footerView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; every complete match has returned above.
            break missingId;
        }
        // For example, if guideline_right is absent, id still holds it here and the message ends
        // with its full resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
