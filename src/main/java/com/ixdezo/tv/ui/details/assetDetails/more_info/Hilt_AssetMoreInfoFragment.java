package com.ixdezo.tv.ui.details.assetDetails.more_info;

import Mf.g_2;

import Of.c_2;
import Of.d_2;
import Of.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.core2.AppDefaults;

/**
 * Unlike the grid bases, this one extends AppDefaults and is not generic. Context wrapping and
 * one-time injection work the same way.
 */
public abstract class Hilt_AssetMoreInfoFragment extends AppDefaults implements c_2 {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private volatile g_2 componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_AssetMoreInfoFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   /**
    * Runs only while no wrapper exists. Later calls keep the first wrapper and flag.
    */
   private void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = g_2.b(super.getContext(), this);
         this.disableGetContextFix = If.a_2.a(super.getContext());
      }
   }

   @Override
   public Context getContext() {
      // Returns null while super.B3() is null, unless the flag saved at the first wrap says to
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
      return localInflater.cloneInContext(g_2.c(localInflater, this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return Lf.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Double-checked locking. The volatile field makes the manager built under the lock visible to
    * every thread, so only one is created.
    */
   public final g_2 getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected g_2 createComponentManager() {
      return new g_2(this);
   }

   protected void inject() {
      // The flag is set before the injector call, so a repeated attach never injects twice.
      if (!this.injected) {
         this.injected = true;
         ((AssetMoreInfoFragmentInjector)this.u1()).inject((AssetMoreInfoFragment) e_2.a(this));
      }

   }

   @Override
   public final Object u1() {
      return this.getComponentManager().u1();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = this.componentContext;
      // Passes on the first attach, or when g_2.d of the existing wrapper is this same activity.
      d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
