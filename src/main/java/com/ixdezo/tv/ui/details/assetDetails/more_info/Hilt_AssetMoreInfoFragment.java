/*
 * Attaches an AssetMoreInfoFragment to Hilt: on attach it wraps the host context once and injects
 * fields by casting the component of a lazily created FragmentComponentManager to
 * AssetMoreInfoFragmentInjector. Injection follows super.onAttach, so whatever that call does runs
 * with injected fields still unset. getContext then serves the saved wrapper, while inflaters and
 * the default view model factory pass through Hilt wrappers. The wrapper, manager and injected
 * flag belong to the instance and are set once, so later attaches reuse them.
 */
package com.ixdezo.tv.ui.details.assetDetails.more_info;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

public abstract class Hilt_AssetMoreInfoFragment extends AppDefaults implements GeneratedComponentManagerHolder {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   /**
    * volatile so a manager built under the lock is seen complete by threads reading without it.
    */
   private volatile FragmentComponentManager componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_AssetMoreInfoFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   /**
    * Wraps only while no wrapper exists; the flag is read from the unwrapped host context at the
    * same moment, and neither changes later.
    */
   private void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public Context getContext() {
      // Returns null while super.getContext() is null, unless the flag saved at the first wrap says to
      // keep returning the wrapper.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through the clone get a wrapper over this inflater as their context; the
      // inflater from super stays as it was.
      return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            // Checked again under the lock, so two threads that both saw null build one manager
            // between them.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // Raised before the injector runs, so a repeat attach skips injection even if the first
         // one threw.
         this.injected = true;
         ((AssetMoreInfoFragmentInjector)this.generatedComponent()).inject((AssetMoreInfoFragment) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = this.componentContext;
      // Passes on the first attach, or when FragmentComponentManager.findActivity of the existing wrapper is this same activity.
      Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureComponentContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.inject();
   }
}
