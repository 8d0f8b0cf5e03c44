/*
 * Binds the views of the fragment_browse_header layout: a ConstraintLayout root with a leanback
 * BrowseFrameLayout, a divider, an action button and three text views. inflateBrowseHeader
 * inflates the layout and passes it to bindBrowseHeader, which can also be used on its own for a
 * view inflated elsewhere. Six ids are looked up in turn, and the binding is built only when all
 * six exist. Otherwise a NullPointerException names the first one missing.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BrowseHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrowseFrameLayout browseLayout;

    /**
     * Typed as plain View and found under barrier_divider, so widget-specific methods need a cast.
     */
    @NonNull
    public final View dividerView;

    /**
     * Found under the id button_home.
     */
    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView detailView;

    /**
     * Arguments are positional, and titleView, subtitleView and detailView share the type
     * AppCompatTextView, so a swapped argument in bindBrowseHeader still compiles.
     */
    private BrowseHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleView,
            @NonNull BrowseFrameLayout browseLayout,
            @NonNull View dividerView,
            @NonNull AppCompatButton actionButton,
            @NonNull AppCompatTextView subtitleView,
            @NonNull AppCompatTextView detailView
    ) {
        this.rootView = rootView;
        this.browseLayout = browseLayout;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null. The inflater never attaches; the later
     * addView call does, so the returned root is already inside parent.
     */
    @NonNull
    public static BrowseHeaderBinding inflateBrowseHeader(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_browse_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindBrowseHeader(root);
    }

    @NonNull
    public static BrowseHeaderBinding bindBrowseHeader(@NonNull View root) {
        // Tracks the id being looked up, so the failure path below can name it.
        int id;
        missingId:
        {
            // The first null result ends the chain and later ids are never checked, so a layout
            // missing several views reports only the earliest in this order.
            id = R.id.title_text;
            AppCompatTextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = R.id.browse_frame;
                BrowseFrameLayout browseLayoutView = ViewBindings.findChildViewById(root, id);
                if (browseLayoutView != null) {
                    id = R.id.barrier_divider;
                    View dividerView = ViewBindings.findChildViewById(root, id);
                    if (dividerView != null) {
                        id = R.id.button_home;
                        AppCompatButton actionButton = ViewBindings.findChildViewById(root, id);
                        if (actionButton != null) {
                            id = R.id.label_subtitle;
                            AppCompatTextView subtitleView = ViewBindings.findChildViewById(root, id);
                            if (subtitleView != null) {
                                id = R.id.text_detail;
                                AppCompatTextView detailView = ViewBindings.findChildViewById(root, id);
                                if (detailView != null) {
                                    // The root is cast only here, so a wrong root type surfaces as
                                    // ClassCastException after every child was found.
                                    return new BrowseHeaderBinding(
                                            (ConstraintLayout) root,
                                            titleView,
                                            browseLayoutView,
                                            dividerView,
                                            actionButton,
                                            subtitleView,
                                            detailView
                                    );
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Runs only after some lookup failed, and resolves that id to its resource name for the
        // message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
