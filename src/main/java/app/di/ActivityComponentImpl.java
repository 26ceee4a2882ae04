/*
 * Serves one activity's injection: each inject method fills the activity's fields with objects
 * taken from the shared AppComponent. The fragment builder gives every fragment component this
 * same app component and this activity component. The view-model entry point tells Hilt which view
 * model classes it may create. Apart from the app component the class keeps no state, and its
 * Context comes from the application context module, not from the activity.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import app.callbacks.BubbleInjector;
import app.incomingcall.IncomingCallViewModel;
import app.navigation.FragmentNavigator;
import app.ui.bubble.BubbleViewModel;
import app.ui.mapper.GroupEventMapper;
import app.ui.mapper.MappingContext;
import base.HostActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import di.modules.DependencyModule;
import lockscreenui.LockOngoingCallInjector;
import permission.ContextPermissionRequester;

import java.util.HashMap;
import java.util.Map;

import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity;
import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity;
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation.LockOngoingCallActivity;
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity;

/**
 * The component of one activity: injects the activity, builds its fragments' components and
 * hands Hilt the view model factory for the activity and its fragments.
 */
public final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint,
        HostActivityInjector, BubbleInjector, LockOngoingCallInjector,
        app.dorteza.incoming.IncomingCallInjector {
    public final AppComponent appComponent;

    public ActivityComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Returns the application context kept in the app module, so every caller gets the same
     * context whichever activity built this component.
     */
    public final Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentImpl.Builder(appComponent, this);
    }

    /**
     * The view models ViewModelFactory builds are the ones Hilt creates through it; the key set
     * is its provider map's keys.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a ViewModelFactory with no builder and no SavedStateHandle only to read its
        // provider map's keys. Each class name maps to TRUE, turning the map into a key set for
        // LazyClassKeyMap. A view model absent from createProviderMap is not offered to Hilt.
        Map<String, Boolean> keys = new HashMap<>();
        for (String name : new ViewModelFactory(appComponent, null, null).createProviderMap().keySet()) {
            keys.put(name, Boolean.TRUE);
        }
        // Hilt uses the ComponentBuilder passed here to make a per-view-model ViewModelFactory
        // that holds the real SavedStateHandle.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new ComponentBuilder(appComponent));
    }

    @Override
    public final void injectHostActivity(HostActivity activity) {
        activity.navigator = new FragmentNavigator();
        activity.permissionRequester = new ContextPermissionRequester(context());
    }

    @Override
    public final void injectBubbleActivity(BubbleActivity activity) {
        // The assisted factory receives chatId and chatType when the screen calls it. Every other
        // argument is fetched from the app component at that moment, so providers are read per
        // view model, not once at injection.
        activity.assistedFactory = (chatId, chatType) -> new BubbleViewModel(appComponent.analytics.get(), appComponent.messageRepository.get(), appComponent.createGroupRepository(), appComponent.chatListStore.get(), new MappingContext(context(), DependencyModule.provideDependency()), new GroupEventMapper(context(), DependencyModule.provideDependency()), appComponent.groupListStore.get(), chatType, chatId);
    }

    @Override
    public final void injectLockOngoingCallActivity(LockOngoingCallActivity activity) {
        activity.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(IncomingCallNotificationActivity activity) {
        activity.factory = incomingCallViewModelFactory();
    }

    /** Builds the incoming-call screens' view model for the call they show. */
    public final IncomingCallViewModel.IncomingCallViewModelFactory incomingCallViewModelFactory() {
        // FragmentComponentImpl reuses this method for IncomingCallFragment, so the notification
        // activity and the in-app screen both build the view model from the call and its ringing
        // flag.
        return (incomingCall, isRinging) -> new IncomingCallViewModel(appComponent.analytics.get(), appComponent.callManager.get(), appComponent.internalEventBus.get(), incomingCall, isRinging);
    }

    public static final class Builder implements ActivityComponentBuilder {
        public final AppComponent appComponent;

        public Activity activity;

        public Builder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public final ActivityComponent build() {
            // build requires that activity() was called first, and activity() already rejects
            // null. The activity itself is not passed to the component.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponent);
        }
    }
}
