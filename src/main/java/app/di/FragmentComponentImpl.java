/*
 * Injects the app's fragments: each inject method sets that fragment's public fields. Many get a
 * new FragmentNavigator. Screens opened with arguments get a lambda that builds their view model
 * from those arguments plus objects taken from the AppComponent when the lambda runs. The
 * component holds the app component and the activity component that built it, and borrows that
 * activity's Hilt view model factory and its incoming-call factory. Methods with empty bodies
 * satisfy an injector interface for screens whose fields are left unset.
 */
package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.gartarix.GartaRixFragmentInjector;
import app.callback.MoreMenuInjector;
import app.chatdetail.ChatDetailViewModel;
import app.chathistory.ChatHistoryFragmentInjector;
import app.newchat.ChatTypeFragmentInjector;
import app.ui.mapper.MappingContext;
import chatdetail.ChatDetailInjector;
import di.modules.DependencyModule;
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;
import app.mfa.MfaActivateFragmentComponent;
import app.mfa.MfaCompleteFragmentComponent;
import app.mfa.MfaRegistrationFragmentComponent;
import app.mfa.MfaShowQRFragmentComponent;
import app.ui.base.NameFragmentInjector;
import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.IncomingCallFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaActivateFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaCompleteFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaRegistrationFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaShowQRFragment;
import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment;
import uk.co.prilano.horizon.ui.screens.newchat.name.presentation.NameFragment;
import app.keypad.DialFragmentInjector;
import app.navigation.FragmentNavigator;
import app.search3.LoginInjector;
import app.search3.LoginOtpInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import settings.SettingsInjector;
import text.escape.CallOptionsFragmentInjector;
import ralnora.RalnoRaInjector;
import ui.rooms.main.RoomFragmentInjector;

import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment;
import uk.co.prilano.horizon.ui.screens.gartarix.ui.GartaRixFragment;
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment;
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginOtpFragment;
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment;
import uk.co.prilano.horizon.ui.screens.settings.presentation.SettingsFragment;
import uk.co.prilano.horizon.ui.screens.calloptions.presentation.CallOptionsFragment;
import uk.co.prilano.horizon.ui.screens.ralnora.presentation.RalnoRaFragment;

/**
 * The component of one fragment: sets the fragment's injected fields (navigator, the factories of
 * view models built with screen arguments) and gives Hilt the activity's view model factory.
 * Screens without injected fields get an empty inject method. Screens still left out of the build
 * have no inject method here yet (the full list stands in commit 25db001).
 */
public final class FragmentComponentImpl implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        RoomFragmentInjector, LoginOtpInjector, LoginInjector, DialFragmentInjector, SettingsInjector,
        GartaRixFragmentInjector, MoreMenuInjector, NameFragmentInjector, MfaCompleteFragmentComponent,
        MfaActivateFragmentComponent, MfaRegistrationFragmentComponent, MfaShowQRFragmentComponent,
        app.ui.incoming.IncomingCallInjector,
        evnevio.effects.OngoingCallInjector, call3.CallAudioInjector,
        CallOptionsFragmentInjector,
        app.calls.settings.CallForwardingComponent,
        app.errorreport.ErrorReportInjector,
        app.callhistory.ui.CallHistoryFragmentInjector, app.voicemail.ui.VoicemailsInjector, app.voicemail.ui.VoicemailDetailsInjector,
        ChatHistoryFragmentInjector, ChatDetailInjector, ChatTypeFragmentInjector, RalnoRaInjector,
        app.groupdetail.GroupDetailFragmentInjector,
        app.ui.roomdetail.RoomDetailFragmentInjector,
        app.rooms.lock.RoomLockFragmentInjector, app.roommembers.RoomMembersInjector, cyvirix.CyviRixRequestsInjector, screen.ScreenFragmentInjector,
        addparticipant.contacts.ui.FragmentInjector, favorites3.FavoritesInjector, ui.screens.contactdetail.ContactDetailFragmentInjector, ui.base2.FragmentInjector,
        app.pager.CallTransferFragmentInjector, app.ui.base2.FragmentInjector,
        addparticipant.AddParticipantInjector, ui.FragmentInjector, addparticipant.active.ui.FragmentInjector,
        calltransfer.CallTransferActiveInjector, ui.base.Injectable,
        base.BritetroWarningInjector,
        app.about.AboutInjector, info.screen.InfoScreenComponent, app.legal2.LegalNoticeInjector, app.license.LicenseFragmentInjector,
        app.profile.JalteRelFragmentInjector,
        app.menu.mapping.ReportIssueFragmentInjector, app.debug.DebugFragmentInjector,
        newchat.add.AddFragmentComponent, bottomsheet.ContactsInjector,
        app.addcontact2.AddContactFragmentInjector, app.groupinfo.GroupInfoFragmentInjector {
    public final AppComponent appComponent;

    // Every fragment component that this activity's builder makes shares this reference, which
    // supplies the view model key set and incoming-call view models.
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(AppComponent appComponent, ActivityComponentImpl activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    // Returns the application context, used for the permission requester and the mappers. The
    // fragment's own context is not reachable here because the builder does not keep the fragment.
    public final Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
    }

    // Delegates to the activity component, so a fragment's view models resolve against the same
    // key set as the activity's. That key set is rebuilt on each call.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment fragment) {
        // Room detail and the other navigator-only screens below each get their own
        // FragmentNavigator instance; no instance is shared between fragments.
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment fragment) {
        // The room comes from the screen when it asks for its view model. createRoomService is
        // called at that moment, not at injection.
        fragment.assistedFactory = room -> new lock.viewmodel.RoomLockViewModel(appComponent.createRoomService(), room);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation.CyviRixRequestsFragment fragment) {
        // Follows the lock screen's pattern with analytics added; the room is the only value the
        // fragment supplies.
        fragment.assistedFactory = room -> new rooms.bulk.CyviRixRequestsViewModel(appComponent.analytics.get(), appComponent.createRoomService(), room);
    }

    @Override
    public final void injectRoomMembersFragment(app.roommembers.RoomMembersFragment fragment) {
        // Sets a field instead of a factory, so the room repository is obtained once, when the
        // fragment is injected.
        fragment.roomRepository = appComponent.createRoomService();
    }

    @Override
    public final void inject(screen.ScreenFragment<?, ?, ?, ?> fragment) {
        // Only RoomOptionsFragment gets a field here; any other ScreenFragment subclass passes
        // through this method unchanged.
        if (fragment instanceof uk.co.prilano.horizon.ui.screens.rooms.options.presentation.RoomOptionsFragment) {
            ((uk.co.prilano.horizon.ui.screens.rooms.options.presentation.RoomOptionsFragment) fragment).assistedFactory =
                    room -> new app.roomoptions.RoomOptionsViewModel(appComponent.analytics.get(), appComponent.createRoomService(), room);
        }
    }

    @Override
    public final void injectCallAudio(uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation.CallAudioFragment fragment) {
    }

    @Override
    public final void injectRoomFragment(RoomFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(LoginOtpFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectGartaRixFragment(GartaRixFragment fragment) {
    }

    @Override
    public final void inject(LoginFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(DialFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectSettings(SettingsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectCallOptions(CallOptionsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    // The RalnoRa and call forwarding screens have no fields set here; both bodies are empty.
    @Override
    public final void injectRalnoRaFragment(RalnoRaFragment fragment) {
    }

    @Override
    public final void injectCallForwardingFragment(uk.co.prilano.horizon.ui.screens.callforwarding.presentation.CallForwardingFragment fragment) {
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.errorreport.presentation.ErrorReportFragment fragment) {
        // The static factory is called on every injection and fills the error report screen's
        // fileStorageHelper. The debug screen's inject below uses the same factory.
        fragment.fileStorageHelper = AppComponent.newConnectivityMonitor(appComponent);
    }

    @Override
    public final void inject(NameFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectMfaCompleteFragment(MfaCompleteFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectMfaActivateFragment(MfaActivateFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectMfaRegistrationFragment(MfaRegistrationFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectMfaShowQRFragment(MfaShowQRFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // The factory takes the group and its id from the screen. Analytics, the event bus, the
        // stores, the scope and the rest are read from the app component each time it runs, and a
        // GroupEventMapper is built around the application context for each view model.
        fragment.detailViewModelFactory = (group, groupId) -> new groupdetail.GroupDetailViewModel(appComponent.analytics.get(), appComponent.internalEventBus.get(), appComponent.createGroupRepository(), appComponent.messageRepository.get(), appComponent.createUserRepository(), new app.ui.mapper.GroupEventMapper(context(), DependencyModule.provideDependency()), appComponent.externalEventStream.get(), appComponent.notificationDispatcher.get(), appComponent.groupListStore.get(), appComponent.scope.get(), group, groupId);
    }

    @Override
    public final void injectMoreMenu(MoreMenuFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectFragment(IncomingCallFragment fragment) {
        // Reuses the activity component's factory, so this fragment and
        // IncomingCallNotificationActivity build IncomingCallViewModel the same way.
        fragment.factory = activityComponent.incomingCallViewModelFactory();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.permissionRequester = new permission.ContextPermissionRequester(context());
        // Unlike the factories' arguments, callManager is read once here, so the fragment keeps
        // whatever the provider returned at injection.
        fragment.callManager = appComponent.callManager.get();
    }

    @Override
    public final void injectCallHistory(uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // buildRetrofit is called on each injection, and Retrofit's create returns a proxy
        // implementing VoicemailApi, which is stored in the tracker field.
        fragment.tracker = appComponent.buildRetrofit().create(app.voicemail.remote.VoicemailApi.class);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // The voicemail message comes from the screen. The call repository comes from
        // AppComponent.newCallRepository when each view model is built.
        fragment.viewModelFactory = message -> new ui.voicemail.VoicemailDetailsViewModel(appComponent.analytics.get(), appComponent.internalEventBus.get(), AppComponent.newCallRepository(appComponent), message, appComponent.notificationDispatcher.get(), appComponent.callManager.get());
    }

    @Override
    public final void inject(ChatHistoryFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectChatDetail(ChatDetailFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // The screen's contact, contactId and startedFromCall fill the last three constructor
        // parameters in that order. The other nine come from the app component or are built here,
        // such as the MappingContext around the application context.
        fragment.detailViewModelFactory = (contact, contactId, startedFromCall) -> new ChatDetailViewModel(appComponent.createUserRepository(), appComponent.messageRepository.get(), new MappingContext(context(), DependencyModule.provideDependency()), appComponent.internalEventBus.get(), appComponent.internetStateProvider.get(), appComponent.analytics.get(), appComponent.notificationDispatcher.get(), appComponent.chatListStore.get(), appComponent.scope.get(), contact, contactId, startedFromCall);
    }

    @Override
    public final void injectChatTypeFragment(ChatTypeFragment fragment) {
    }

    @Override
    public final void injectFragment(uk.co.prilano.horizon.ui.screens.jalterel.presentation.JalteRelFragment fragment) {
        // contact is the only screen argument; analytics, the user repository and the external
        // event stream come from the app component.
        fragment.assistedFactory = contact -> new jalterel.JalteRelViewModel(appComponent.analytics.get(), appComponent.createUserRepository(), appComponent.externalEventStream.get(), contact);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.transfer.shared.presentation.CallTransferFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    // Takes no fragment and sets nothing. It only satisfies the implemented interface that
    // declares a no-argument inject.
    @Override
    public final void inject() {
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // Analytics here is a new AnalyticsLogger, not the app component's provider as on the
        // other screens. The call repository is cast to CallProviderImpl, which throws
        // ClassCastException if newCallRepository returns another type.
        fragment.viewModelFactory = (contact, displayName, number) -> new app.contactdetail.viewmodel.ContactDetailViewModel(new app.analytics.AnalyticsLogger(), (app.voicemail.remote.CallProviderImpl) AppComponent.newCallRepository(appComponent), appComponent.internetStateProvider.get(), appComponent.notificationDispatcher.get(), appComponent.createAuthRepository(), appComponent.favoritesProvider.get(), contact, displayName, number);
    }

    // This method and, below, the add-participant start, active and contacts screens and the
    // transfer active and confirmation screens have empty bodies. In this flow only
    // CallTransferFragment and AddParticipantFragment get a navigator.
    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment fragment) {
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.addparticipant.shared.presentation.AddParticipantFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation.AddParticipantStartCallFragment fragment) {
    }

    @Override
    public final void inject(addparticipant.active.ui.AddParticipantActiveFragment fragment) {
    }

    @Override
    public final void inject(addparticipant.contacts.ui.AddParticipantContactsFragment fragment) {
    }

    @Override
    public final void inject(calltransfer.CallTransferActiveFragment fragment) {
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation.CallTransferConfirmationFragment fragment) {
    }

    // This builder is what ActivityComponentImpl.fragmentComponentBuilder returns. fragment() must
    // be called before build(); the fragment is checked for null but not kept, so every component
    // built for this activity has the same two references.
    public static final class Builder implements FragmentComponentBuilder {
        public final AppComponent appComponent;

        public final ActivityComponentImpl activityComponent;

        public Fragment fragment;

        public Builder(AppComponent appComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public final FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public final FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, activityComponent);
        }
    }

    @Override
    public final void injectBritetroWarning(uk.co.prilano.horizon.ui.screens.twinningwarning.presentation.BritetroWarningFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    // The about, info, legal notice and license screens have no fields set; their bodies are
    // empty.
    @Override
    public final void injectFragment(uk.co.prilano.horizon.ui.screens.about.presentation.AboutFragment fragment) {
    }

    @Override
    public final void inject(info.screen.InfoFragment fragment) {
    }

    @Override
    public final void injectLegalFragment(app.legal2.LegalNoticeFragment fragment) {
    }

    @Override
    public final void injectLicenseFragment(app.license.LicenseFragment fragment) {
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.reportissue.presentation.ReportIssueFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment fragment) {
        // The credentials store is read once from its provider. fileStorageHelper comes from the
        // same static factory as the error report screen's.
        fragment.credentialsStore = appComponent.credentialsStore.get();
        fragment.fileStorageHelper = AppComponent.newConnectivityMonitor(appComponent);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        // isAddMode is the only screen argument. The search repository comes from
        // AppComponent.newSearchRepository each time the view model is built.
        fragment.viewModelFactory = isAddMode -> new ui.newchat.add.AddViewModel(appComponent.analytics.get(), appComponent.createUserRepository(), AppComponent.newSearchRepository(appComponent), appComponent.internalEventBus.get(), isAddMode);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation.ContactsFragment fragment) {
        // ContactsViewModel takes only analytics and the selected value the screen passes.
        fragment.assistedFactory = selected -> new contacts.ContactsViewModel(appComponent.analytics.get(), selected);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.addcontact.presentation.AddContactFragment fragment) {
        // group comes from the screen. The search and group repositories are obtained through the
        // app component's factory methods when the view model is built.
        fragment.assistedFactory = group -> new app.addcontact.AddContactViewModel(appComponent.analytics.get(), AppComponent.newSearchRepository(appComponent), appComponent.createGroupRepository(), appComponent.externalEventStream.get(), group);
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.groupinfo.presentation.GroupInfoFragment fragment) {
        // group and isEditable come from the screen, in that order, as the last two constructor
        // arguments.
        fragment.assistedFactory = (group, isEditable) -> new app.groupinfo.GroupInfoViewModel(appComponent.analytics.get(), appComponent.createGroupRepository(), appComponent.notificationDispatcher.get(), group, isEditable);
    }
}
