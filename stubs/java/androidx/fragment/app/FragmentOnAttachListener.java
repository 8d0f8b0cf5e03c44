// Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentOnAttachListener): told when a
// fragment attaches to a FragmentManager.
package androidx.fragment.app;

public interface FragmentOnAttachListener {
    void onAttachFragment(FragmentManager fragmentManager, Fragment fragment);
}
