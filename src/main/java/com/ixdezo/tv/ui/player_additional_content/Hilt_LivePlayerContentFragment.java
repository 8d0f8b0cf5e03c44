/*
 * Base for live-player content fragments, generic over a PlayerContentViewModel, that binds a
 * LivePlayerContentFragment subclass to its dependency component. When the fragment attaches, it
 * builds the context wrapper once and then injects once. Injection goes through a component that
 * must implement LivePlayerContentInjector, taken from a FragmentComponentManager created lazily
 * with double-checked locking. getContext, the layout inflater and the default view-model factory
 * all use this component-bound context.
 */
package com.ixdezo.tv.ui.player_additional_content;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LivePlayerContentFragment<VM extends PlayerContentViewModel> extends AbstractPlayerContentFragment<VM> implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;

	/**
	 * Volatile so that the unsynchronized read in getComponentManager sees only a fully
	 * constructed manager.
	 */
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean disableGetContextFix;

	/**
	 * Set before calling the injector, so repeated attaches never inject the fields twice.
	 */
	private boolean injected = false;
	/**
	 * The body runs only once; the flag keeps the value read from super.getContext() at that moment.
	 */
	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	@Override
	public Context getContext() {
		// With no base context yet and the flag still false, the result is null. Once a wrapper
		// exists and the flag is true, the wrapper is returned even after detaching.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}
	public final FragmentComponentManager getComponentManager() {
		// The outer test skips locking once the manager exists; the inner test under the lock
		// keeps two threads from each creating one.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
	/**
	 * Invoked by getComponentManager at most once; a subclass can override it to supply another
	 * manager.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}
	// Injects this fragment's fields once, through the generated component.
	protected void injectFragment() {
		if (!injected) {
			injected = true;
			((LivePlayerContentInjector) generatedComponent())
							.injectLivePlayerContentFragment((LivePlayerContentFragment) UnsafeCasts.unsafeCast(this));
		}
	}
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Gives the inflater a context wrapper bound to this fragment in place of the base
		// inflater's own context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's fragment factory wraps the superclass default factory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext = this.componentContext;
		// The check passes only when no component context exists yet or FragmentComponentManager.findActivity of it is this same
		// activity.
		Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
						"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectFragment();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Builds the wrapper and injects in the same order as the Activity overload, but skips its
		// activity-match check.
		ensureComponentContext();
		injectFragment();
	}
}
