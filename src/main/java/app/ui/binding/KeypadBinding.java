/*
 * Binds a keypad screen: a ConstraintLayout root with a progress bar, eight key buttons, three row
 * layouts and a status text. bindKeypad resolves thirteen ids one after another, each inside the
 * previous check, and builds the binding only when all thirteen are found. The first absent id
 * ends the chain and is named in a NullPointerException. No inflate method exists, so callers bind
 * a view they have already inflated.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeypadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under keypad_progress, the first id checked.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Found under row_1, with rowLayout2 and rowLayout3 coming from row_2 and row_3. Field order
     * interleaves rows with buttons, but the lookups check every button before any row.
     */
    @NonNull
    public final LinearLayoutCompat rowLayout1;

    /**
     * keyButton1 to keyButton8 come from button_1 to button_8 in matching number order.
     */
    @NonNull
    public final AppCompatButton keyButton1;

    @NonNull
    public final AppCompatButton keyButton2;

    @NonNull
    public final AppCompatButton keyButton3;

    @NonNull
    public final LinearLayoutCompat rowLayout2;

    @NonNull
    public final AppCompatButton keyButton4;

    @NonNull
    public final AppCompatButton keyButton5;

    @NonNull
    public final AppCompatButton keyButton6;

    @NonNull
    public final LinearLayoutCompat rowLayout3;

    @NonNull
    public final AppCompatButton keyButton7;

    @NonNull
    public final AppCompatButton keyButton8;

    /**
     * Found under status_text, the last id checked.
     */
    @NonNull
    public final TextView statusView;

    /**
     * Takes all eight buttons before the three rows, unlike the field order. AppCompatButton
     * repeats eight times and LinearLayoutCompat three times, so a misordered argument in
     * bindKeypad silently lands in the wrong field.
     */
    private KeypadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatButton keyButton1,
            @NonNull AppCompatButton keyButton2,
            @NonNull AppCompatButton keyButton3,
            @NonNull AppCompatButton keyButton4,
            @NonNull AppCompatButton keyButton5,
            @NonNull AppCompatButton keyButton6,
            @NonNull AppCompatButton keyButton7,
            @NonNull AppCompatButton keyButton8,
            @NonNull LinearLayoutCompat rowLayout1,
            @NonNull LinearLayoutCompat rowLayout2,
            @NonNull LinearLayoutCompat rowLayout3,
            @NonNull TextView statusView
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rowLayout1 = rowLayout1;
        this.keyButton1 = keyButton1;
        this.keyButton2 = keyButton2;
        this.keyButton3 = keyButton3;
        this.rowLayout2 = rowLayout2;
        this.keyButton4 = keyButton4;
        this.keyButton5 = keyButton5;
        this.keyButton6 = keyButton6;
        this.rowLayout3 = rowLayout3;
        this.keyButton7 = keyButton7;
        this.keyButton8 = keyButton8;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadBinding bindKeypad(@NonNull View root) {
        int id;
        missingId:
        {
            // Checks run in the order progress, buttons 1 to 8, rows 1 to 3, then status. For
            // example, a layout lacking both button_5 and row_2 reports only button_5.
            id = R.id.keypad_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar != null) {
                id = R.id.button_1;
                // findChildViewById searches below the root, so buttons nested inside the row
                // layouts are still found.
                AppCompatButton keyButton1 = ViewBindings.findChildViewById(root, id);
                if (keyButton1 != null) {
                    id = R.id.button_2;
                    AppCompatButton keyButton2 = ViewBindings.findChildViewById(root, id);
                    if (keyButton2 != null) {
                        id = R.id.button_3;
                        AppCompatButton keyButton3 = ViewBindings.findChildViewById(root, id);
                        if (keyButton3 != null) {
                            id = R.id.button_4;
                            AppCompatButton keyButton4 = ViewBindings.findChildViewById(root, id);
                            if (keyButton4 != null) {
                                id = R.id.button_5;
                                AppCompatButton keyButton5 = ViewBindings.findChildViewById(root, id);
                                if (keyButton5 != null) {
                                    id = R.id.button_6;
                                    AppCompatButton keyButton6 = ViewBindings.findChildViewById(root, id);
                                    if (keyButton6 != null) {
                                        id = R.id.button_7;
                                        AppCompatButton keyButton7 = ViewBindings.findChildViewById(root, id);
                                        if (keyButton7 != null) {
                                            id = R.id.button_8;
                                            AppCompatButton keyButton8 = ViewBindings.findChildViewById(root, id);
                                            if (keyButton8 != null) {
                                                // Rows are looked up after every button, so a
                                                // missing row is detected only once all eight
                                                // buttons are present.
                                                id = R.id.row_1;
                                                LinearLayoutCompat rowLayout1 = ViewBindings.findChildViewById(root, id);
                                                if (rowLayout1 != null) {
                                                    id = R.id.row_2;
                                                    LinearLayoutCompat rowLayout2 = ViewBindings.findChildViewById(root, id);
                                                    if (rowLayout2 != null) {
                                                        id = R.id.row_3;
                                                        LinearLayoutCompat rowLayout3 = ViewBindings.findChildViewById(root, id);
                                                        if (rowLayout3 != null) {
                                                            id = R.id.status_text;
                                                            TextView statusView = ViewBindings.findChildViewById(root, id);
                                                            if (statusView != null) {
                                                                // The cast happens only after all thirteen children
                                                                // resolve. A root of another type throws
                                                                // ClassCastException instead of the missing-view
                                                                // error.
                                                                return new KeypadBinding(
                                                                        (ConstraintLayout) root,
                                                                        progressBar,
                                                                        keyButton1,
                                                                        keyButton2,
                                                                        keyButton3,
                                                                        keyButton4,
                                                                        keyButton5,
                                                                        keyButton6,
                                                                        keyButton7,
                                                                        keyButton8,
                                                                        rowLayout1,
                                                                        rowLayout2,
                                                                        rowLayout3,
                                                                        statusView
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached from any of the thirteen failed checks, with id left at the failing lookup.
            break missingId;
        }
        // For example, if row_3 is absent, id equals R.id.row_3 here and its resource name ends
        // the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
