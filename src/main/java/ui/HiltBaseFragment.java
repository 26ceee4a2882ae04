/*
 * Adds Hilt dependency injection to a bottom-sheet fragment. On the first attach, it wraps the
 * fragment's context, creates a component manager and injects the fragment exactly once. The
 * component is cast to FragmentInjector, and the fragment itself to
 * AddParticipantStartCallFragment. The wrapped context is what getContext returns and what the
 * layout inflater is cloned with. Subclasses draw state in render and set themselves up in
 * initialize, which runs after the superclass onCreate.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.jvm.functions.Function1;

import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;

import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation.AddParticipantStartCallFragment;

public abstract class HiltBaseFragment<VB extends ViewBinding, ViewState extends app.udf.ViewState, ViewEffect extends app.udf.ViewEffect, ViewEvent extends app.udf.ViewEvent, VM extends UdfViewModel<ViewState, ViewEvent, ViewEffect>> extends UdfBottomSheetFragment<VB, ViewState, ViewEffect, ViewEvent, VM> implements GeneratedComponentManager<Object> {
    /**
     * Created once by injectContext and reused for every later getContext and attach call.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Set from the FragmentGetContextFix flag. When true, getContext keeps returning the wrapper
     * even after super.getContext becomes null.
     */
    public boolean contextAttached;
    /**
     * volatile so the unsynchronized null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so whichever runs first performs the only injection.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        // The cast requires the concrete fragment to be an AddParticipantStartCallFragment, or it
        // throws ClassCastException.
        AddParticipantStartCallFragment fragment = (AddParticipantStartCallFragment) this;
        injector.inject(fragment);
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, and after detach unless contextAttached was set.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        injectContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller takes the lock and creates the manager;
        // later calls skip it.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        // Same cast as in the Activity overload; the injected flag keeps both overloads from
        // injecting twice.
        AddParticipantStartCallFragment fragment = (AddParticipantStartCallFragment) this;
        injector.inject(fragment);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context gives views inflated through this inflater access to
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void injectContext() {
        // Only the first call builds the wrapper; later calls do nothing, even if the fragment's
        // context has changed.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public HiltBaseFragment(String str, Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(str, bindingInflater);
    }

    /**
     * The sheet's state is drawn by {@link #render}.
     */
    @Override
    protected final void renderUI(ViewState state) {
        // Every state passed in is handed unchanged to the subclass.
        render(state);
    }

    protected abstract void render(ViewState state);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so initialize sees a fragment that is already created.
        initialize();
    }

    /**
     * Sets up what the sheet needs once it is created, before its views.
     */
    public abstract void initialize();

    /**
     * Left empty, so nothing is released unless a subclass overrides this.
     */
    @Override
    protected void releaseResources() {
    }
}
