// Stand-in for AndroidX Fragment (androidx.fragment.app.DialogFragment): a fragment shown in its own
// Dialog; the dialog holds the fragment's view, shows while the fragment is started, and dismissing
// it removes the fragment (dismiss() calls onDismiss first, as the library does). Added into a container, it is a plain fragment there, with no dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0, STYLE_NO_TITLE = 1, STYLE_NO_FRAME = 2, STYLE_NO_INPUT = 3;

    private int style = STYLE_NORMAL;
    private int theme;
    private boolean cancelable = true;
    private boolean dismissed = true;
    private boolean viewDestroyed;
    private Dialog dialog;

    public DialogFragment() {
        super();
    }

    public DialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void showNow(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commitNow();
    }

    /**
     * Same as dismissAllowingStateLoss here; the library's dismiss commits with commit(), which
     * does not allow state loss.
     */
    public void dismiss() {
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            onDismiss(dialog);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null && isAdded()) fm.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    public void setStyle(int style, int theme) {
        // Leaves the theme alone for STYLE_NO_FRAME and STYLE_NO_INPUT, where the library first
        // sets it to android.R.style.Theme_Panel.
        this.style = style;
        if (theme != 0) this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        if (containerId != 0) return inflater;
        if (dialog == null) {
            viewDestroyed = false;
            dialog = onCreateDialog(savedInstanceState);
            // STYLE_NO_INPUT only drops the title here; the library also makes the window not
            // focusable and not touchable.
            if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) {
                dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
        }
        return inflater.cloneInContext(dialog.getContext());
    }

    @Override
    void performCreateView(ViewGroup parent) {
        dismissed = false;
        super.performCreateView(containerId != 0 ? parent : null);
        View view = getView();
        if (dialog != null && view != null && view.getParent() == null) dialog.setContentView(view);
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null) dialog.show();
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    void performDestroyView() {
        super.performDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) dismissInternal();
    }
}
