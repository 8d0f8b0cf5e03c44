// Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentTransaction): a list of fragment
// operations (add, replace, remove, hide, show, detach, attach) committed to a FragmentManager,
// optionally kept on its back stack so that popping reverses it.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5, OP_DETACH = 6, OP_ATTACH = 7;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    int index = -1;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment, String tag) {
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.tag + " now " + tag);
            }
            fragment.tag = tag;
        }
        if (containerId != 0) fragment.containerId = containerId;
        ops.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(OP_ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(OP_ADD, containerViewId, fragment, tag);
    }

    /** Shared-element transitions are not animated here. */
    public FragmentTransaction addSharedElement(android.view.View sharedElement, String name) {
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(OP_REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(OP_REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(OP_REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(OP_HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(OP_SHOW, 0, fragment, null);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(OP_DETACH, 0, fragment, null);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(OP_ATTACH, 0, fragment, null);
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    /** Animations are not played here. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public boolean isEmpty() {
        return ops.isEmpty();
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    public int commit() {
        markCommitted();
        return manager.enqueue(this);
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        manager.executeNow(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    @Override
    public int getId() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }
}
