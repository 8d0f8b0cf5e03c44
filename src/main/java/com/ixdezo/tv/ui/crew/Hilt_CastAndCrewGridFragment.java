package com.ixdezo.tv.ui.crew;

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

import com.ixdezo.tv.ui.main.grid.ui.AbstractHomeGridFragment;
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel;

/**
 * Base for CastAndCrewGridFragment. It wraps the host context and runs field injection once per
 * instance, on the first attach.
 */
public abstract class Hilt_CastAndCrewGridFragment<VM extends GridViewModel> extends AbstractHomeGridFragment<VM> implements c_2 {
   private ContextWrapper componentContext;
   private boolean disableGetContextFix;
   private volatile g_2 componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_CastAndCrewGridFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   /**
    * Runs only while no wrapper exists. Later calls keep the first wrapper and flag, even if
    * super.B3() changes.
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
         ((CastAndCrewGridFragmentInjector)this.u1()).inject((CastAndCrewGridFragment) e_2.a(this));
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
      // Passes on the first attach (no wrapper yet), or when g_2.d of the existing wrapper is this
      // same activity.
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
