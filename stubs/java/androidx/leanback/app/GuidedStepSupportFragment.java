// Stand-in for AndroidX Leanback (androidx.leanback.app.GuidedStepSupportFragment): a step screen
// with guidance (from its GuidanceStylist) beside a list of actions (from its
// GuidedActionsStylist); a click on an action reaches onGuidedActionClicked. Written from the
// callers; f_2 callers use it (f6: add as root, y6: the actions stylist).
package androidx.leanback.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.GuidedActionsStylist;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays the step out as a plain horizontal LinearLayout with guidance and actions in equal halves,
 * and the actions stylist routes clicks to onGuidedActionClicked. The Leanback fragment instead
 * inflates a themed layout and also offers button actions, which this stub lacks. Nothing here
 * calls onAddSharedElementTransition, whereas Leanback calls it when one step is added over
 * another.
 */
public class GuidedStepSupportFragment extends Fragment {
    static final String TAG_ROOT = "leanBackGuidedStepSupportFragment";

    private final ArrayList<GuidedAction> actions = new ArrayList<>();
    private GuidanceStylist guidanceStylist;
    private GuidedActionsStylist actionsStylist;

    public static int addAsRoot(FragmentActivity activity, GuidedStepSupportFragment fragment, int id) {
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG_ROOT) != null) return -1;
        return activity.getSupportFragmentManager().beginTransaction().replace(id, fragment, TAG_ROOT).commit();
    }

    public static int f6(FragmentActivity activity, GuidedStepSupportFragment fragment, int id) {
        return addAsRoot(activity, fragment, id);
    }

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    public GuidanceStylist onCreateGuidanceStylist() {
        return new GuidanceStylist();
    }

    public GuidedActionsStylist onCreateActionsStylist() {
        return y6();
    }

    public GuidedActionsStylist y6() {
        return new GuidedActionsStylist();
    }

    /** Hook for the shared elements of a step replacing this one. */
    protected void onAddSharedElementTransition(FragmentTransaction transaction, GuidedStepSupportFragment disappearing) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guidanceStylist = onCreateGuidanceStylist();
        actionsStylist = onCreateActionsStylist();
        actions.clear();
        onCreateActions(actions, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        root.addView(guidanceStylist.onCreateView(inflater, root, onCreateGuidance(savedInstanceState)), half);
        root.addView(actionsStylist.onCreateView(inflater, root),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        actionsStylist.setActions(actions, this::onGuidedActionClicked);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (actionsStylist.getActionsGridView() != null) actionsStylist.getActionsGridView().requestFocus();
    }
}
