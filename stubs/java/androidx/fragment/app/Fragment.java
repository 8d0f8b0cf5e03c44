// Stand-in for AndroidX Fragment (androidx.fragment.app.Fragment): a piece of an activity's screen
// with its own lifecycle, view, view lifecycle, view models and child fragments; its
// FragmentManager moves it through attach/create/view/start/resume and back down.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    static final int INITIALIZING = 0, ATTACHED = 1, CREATED = 2, VIEW_CREATED = 3, STARTED = 4, RESUMED = 5;

    int state = INITIALIZING;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    Bundle arguments;
    int containerId;
    String tag;
    boolean added, removing, hidden, detached;
    int backStackNesting;
    ViewGroup container;
    View view;
    private final int contentLayoutId;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewLifecycle viewLifecycleOwner;
    private final MutableLiveData<LifecycleOwner> viewLifecycleOwnerLiveData = new MutableLiveData<>();
    private ViewModelStore viewModelStore;
    private ViewModelProvider.Factory defaultFactory;
    private LayoutInflater layoutInflater;
    private Fragment target;
    private int targetRequestCode;

    public Fragment() {
        this(0);
    }

    public Fragment(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    // ---- host, arguments, identity ----

    final FragmentActivity hostActivity() {
        return fragmentManager == null ? null : fragmentManager.activity;
    }

    public Context getContext() {
        return hostActivity();
    }

    public final Context requireContext() {
        Context c = getContext();
        if (c == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return c;
    }

    public final FragmentActivity getActivity() {
        return hostActivity();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity a = getActivity();
        if (a == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return a;
    }

    public final Object getHost() {
        return hostActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final Fragment requireParentFragment() {
        if (parentFragment == null) throw new IllegalStateException("Fragment " + this + " is not a child Fragment.");
        return parentFragment;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return fragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            if (fragmentManager == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            childFragmentManager = new FragmentManager(fragmentManager.activity, this);
            childFragmentManager.curState = state;
        }
        return childFragmentManager;
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        // Takes any target with none of the library's checks, which throw when the target is in
        // another fragment manager or would make a target cycle.
        target = fragment;
        targetRequestCode = requestCode;
    }

    public final Fragment getTargetFragment() {
        return target;
    }

    public final int getTargetRequestCode() {
        return targetRequestCode;
    }

    public final boolean isAdded() {
        return fragmentManager != null && added;
    }

    public final boolean isDetached() {
        return detached;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Always false; the library reports whether the fragment manager has saved state, so
     * state-loss checks never trigger here.
     */
    public final boolean isStateSaved() {
        return false;
    }

    // ---- lifecycle, view lifecycle, view models ----

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewLifecycleOwner;
    }

    public LiveData<LifecycleOwner> getViewLifecycleOwnerLiveData() {
        return viewLifecycleOwnerLiveData;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (fragmentManager == null) throw new IllegalStateException("Can't access ViewModels from detached fragment");
        // The store lives on the fragment object itself; the library keeps it in the fragment
        // manager's retained state so it outlives configuration changes.
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) defaultFactory = new SavedStateViewModelFactory();
        return defaultFactory;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Holds only the arguments; the library also puts in the application, the saved-state
        // registry owner and the view model store owner.
        MutableCreationExtras extras = new MutableCreationExtras();
        if (arguments != null) extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, arguments);
        return extras;
    }

    // ---- views ----

    public final View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        FragmentActivity host = hostActivity();
        if (host == null) throw new IllegalStateException("onGetLayoutInflater() cannot be executed until the Fragment is attached to the FragmentManager.");
        return host.getLayoutInflater().cloneInContext(host);
    }

    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) layoutInflater = onGetLayoutInflater(null);
        return layoutInflater;
    }

    // ---- activities and results ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The launcher registers with the host activity when first launched. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Can be called in any state and registers with the activity only on first launch; the
        // library throws once the fragment is past CREATED and registers as soon as the fragment
        // is attached.
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> delegate;

            @Override
            public void launch(I input) {
                if (delegate == null) delegate = requireActivity().registerForActivityResult(contract, callback);
                delegate.launch(input);
            }

            @Override
            public void unregister() {
                if (delegate != null) delegate.unregister();
                delegate = null;
            }
        };
    }

    // ---- callbacks for subclasses ----

    public void onAttach(Context context) {
        Activity activity = hostActivity();
        if (activity != null) onAttach(activity);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    /**
     * Overrides can skip the super call without error; the library throws SuperNotCalledException
     * for lifecycle callbacks such as this one.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentLayoutId != 0 ? inflater.inflate(contentLayoutId, container, false) : null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    @Deprecated
    public void onAttachFragment(Fragment childFragment) {
    }

    // ---- driven by FragmentManager ----

    void performAttach() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        onAttach((Context) fragmentManager.activity);
        fragmentManager.dispatchOnAttach(this);
        if (parentFragment != null) parentFragment.onAttachFragment(this);
        state = ATTACHED;
    }

    void performCreate() {
        state = CREATED;
        // onCreate and the view callbacks always get a null saved-state bundle here, even after
        // recreation; the library passes back what onSaveInstanceState stored.
        onCreate(null);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (childFragmentManager != null) childFragmentManager.dispatchState(CREATED);
    }

    void performCreateView(ViewGroup parent) {
        container = parent;
        viewLifecycleOwner = new ViewLifecycle();
        layoutInflater = onGetLayoutInflater(null);
        view = onCreateView(layoutInflater, parent, null);
        state = VIEW_CREATED;
        if (view == null) {
            viewLifecycleOwner = null;
        } else {
            if (parent != null && view.getParent() == null) parent.addView(view);
            if (hidden) view.setVisibility(View.GONE);
            // Declared fragments are added only after onCreateView returns, so onCreateView can't
            // find them yet; the library adds them during inflation.
            addDeclaredFragments(view);
            onViewCreated(view, null);
            // Published after onViewCreated, and no view-tree owners are set on the view; the
            // library sets ViewTreeLifecycleOwner and publishes this owner before onViewCreated.
            viewLifecycleOwnerLiveData.setValue(viewLifecycleOwner);
        }
        onActivityCreated(null);
        onViewStateRestored(null);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (childFragmentManager != null) childFragmentManager.dispatchState(VIEW_CREATED);
    }

    /** Adds the fragments that containers in the view declare (android:name), once each, as the view is inflated: they are
     * there (created, their views made once this fragment's view is) when onViewCreated runs. */
    private void addDeclaredFragments(View v) {
        if (v instanceof FragmentContainerView) ((FragmentContainerView) v).host = this;
        if (v instanceof FragmentContainerView && ((FragmentContainerView) v).fragmentName != null
                && getChildFragmentManager().findFragmentById(v.getId()) == null) {
            Fragment declared;
            try {
                declared = (Fragment) Class.forName(((FragmentContainerView) v).fragmentName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the fragment " + ((FragmentContainerView) v).fragmentName, e);
            }
            getChildFragmentManager().beginTransaction().add(v.getId(), declared).commitNow();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) addDeclaredFragments(((ViewGroup) v).getChildAt(i));
        }
    }

    void performStart() {
        state = STARTED;
        onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (childFragmentManager != null) childFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        state = RESUMED;
        onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (childFragmentManager != null) childFragmentManager.dispatchState(RESUMED);
    }

    void performPause() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(STARTED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        state = STARTED;
        onPause();
    }

    void performStop() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        state = VIEW_CREATED;
        onStop();
    }

    void performDestroyView() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        state = CREATED;
        onDestroyView();
        if (view != null) fragmentManager.removeView(view);
        view = null;
        container = null;
        viewLifecycleOwner = null;
        viewLifecycleOwnerLiveData.setValue(null);
    }

    void performDestroy(boolean clearViewModels) {
        if (childFragmentManager != null) childFragmentManager.dispatchState(INITIALIZING);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        state = ATTACHED;
        onDestroy();
        if (clearViewModels && viewModelStore != null) viewModelStore.clear();
    }

    void performDetach() {
        state = INITIALIZING;
        onDetach();
        // The child fragment manager is kept for a later attach; the library destroys it here and
        // starts a new one.
        layoutInflater = null;
    }

    private final class ViewLifecycle implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Override
    public String toString() {
        // Shorter than the library's form, which also shows the fragment's internal ID and any
        // container id.
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}
