package com.ixdezo.tv.ui.player_additional_content;

import Mf.g_2;

import Of.c_2;
import Of.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * VM must extend PlayerContentViewModel and is passed on to AbstractPlayerContentFragment
 * unchanged.
 */
public abstract class Hilt_LivePlayerContentFragment<VM extends PlayerContentViewModel> extends AbstractPlayerContentFragment<VM> implements c_2 {
	private ContextWrapper componentContext;

	private volatile g_2 componentManager;

	private final Object componentManagerLock = new Object();

	private boolean disableGetContextFix;

	private boolean injected = false;
	/**
	 * The body runs only once; the flag keeps the value read from super.B3() at that moment.
	 */
	private void ensureComponentContext() {
		if (componentContext == null) {
			componentContext = g_2.b(super.getContext(), this);
			disableGetContextFix = If.a_2.a(super.getContext());
		}
	}
	@Override
	public Context getContext() {
		// This returns null only while the superclass has no context and the flag is false;
		// otherwise componentContext is built on demand.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}
	public final g_2 getComponentManager() {
		// Double-checked locking with a volatile field, so createComponentManager runs only once
		// even across threads.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}
	protected g_2 createComponentManager() {
		return new g_2(this);
	}
	// Injects this fragment's fields once, through the generated component.
	protected void injectFragment() {
		if (!injected) {
			injected = true;
			((LivePlayerContentInjector) u1())
							.injectLivePlayerContentFragment((LivePlayerContentFragment) Of.e_2.a(this));
		}
	}
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		return inflater.cloneInContext(g_2.c(inflater, this));
	}
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
	}
	@Override
	public final Object u1() {
		return getComponentManager().u1();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext = this.componentContext;
		// The check passes only when no component context exists yet or g_2.d of it is this same
		// activity.
		d_2.d(componentContext == null || g_2.d(componentContext) == activity,
						"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectFragment();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectFragment();
	}
}
