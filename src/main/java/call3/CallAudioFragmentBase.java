package call3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import kotlin.jvm.functions.Function1;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation.CallAudioFragment;

import app.udf.UdfBottomSheetFragment;
import app.udf.UdfViewModel;
import app.udf.ViewEffect;
import app.udf.ViewEvent;
import app.udf.ViewState;

public abstract class CallAudioFragmentBase<VB extends ViewBinding, State extends ViewState, Effect extends ViewEffect, Event extends ViewEvent, VM extends UdfViewModel<State, Event, Effect>>
        extends UdfBottomSheetFragment<VB, State, Effect, Event, VM>
        implements GeneratedComponentManager<Object> {

    public CallAudioFragmentBase(String screenName, Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(screenName, bindingInflater);
    }

    // Lazily created Hilt component manager.
    public volatile FragmentComponentManager componentManager;

    // Used to ensure thread-safe lazy initialization for componentManager.
    public final Object componentLock = new Object();

    // Boolean flag used to prevent us from injecting more than once.
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Generate Hilt's component manager in a thread safe manner.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so only one manager is ever created. Volatile makes the
                // unlocked read see a fully built one.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Retrieve the generated component.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Return null early when there is no base context and the flag is not set.
        if (super.getContext() == null && !contextWrapped) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
    // Context wrapper returned by getContext().
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    // When set, getContext() keeps returning the wrapper even without a base context.
    public boolean contextWrapped;


    /**
     * Builds the wrapper once. Later calls keep the first wrapper and the flag computed then, even
     * if the base context changes.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(parentContext, this);
            contextWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads can run for one attach. The shared flag keeps injection to a
        // single call, and it is set before injecting.
        if (!injected) {
            injected = true;
            CallAudioInjector injector = (CallAudioInjector) generatedComponent();
            // Checks the concrete fragment type before injecting.
            CallAudioFragment fragment = (CallAudioFragment) this;
            injector.injectCallAudio(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets its own new wrapper, so views inflated from it see a context that
        // wraps this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Fails when an existing wrapper's value from FragmentComponentManager.findActivity is not this activity. On the first
        // attach there is no wrapper, so the check always passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // After the check, so a mismatched attach fails before the wrapper is reused.
        initContextWrapper();
        if (!injected) {
            injected = true;
            CallAudioInjector injector = (CallAudioInjector) generatedComponent();
            // Checks the concrete fragment type before injecting.
            CallAudioFragment fragment = (CallAudioFragment) this;
            injector.injectCallAudio(fragment);
        }
    }

    /**
     * Wraps the default view model provider factory.
     */
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
