package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.about.AboutInjector;
import app.addcontact.AddContactViewModel;
import app.addcontact2.AddContactFragmentInjector;
import app.callback.MoreMenuInjector;
import app.gartarix.GartaRixFragmentInjector;
import app.callhistory.ui.CallHistoryFragmentInjector;
import app.calls.settings.CallForwardingComponent;
import app.chatdetail.ChatDetailViewModel;
import app.chathistory.ChatHistoryFragmentInjector;
import app.groupdetail.GroupDetailFragmentInjector;
import app.keypad.DialFragmentInjector;
import app.legal2.LegalNoticeFragment;
import app.legal2.LegalNoticeInjector;
import app.license.LicenseFragment;
import app.license.LicenseFragmentInjector;
import app.menu.mapping.ReportIssueFragmentInjector;
import app.mfa.MfaActivateFragmentComponent;
import app.mfa.MfaCompleteFragmentComponent;
import app.mfa.MfaRegistrationFragmentComponent;
import app.mfa.MfaShowQRFragmentComponent;
import app.navigation.FragmentNavigator;
import app.newchat.ChatTypeFragmentInjector;
import app.profile.JalteRelFragmentInjector;
import app.rooms.lock.RoomLockFragmentInjector;
import app.search3.LoginInjector;
import app.search3.LoginOtpInjector;
import app.ui.base.NameFragmentInjector;
import app.ui.mapper.GroupEventMapper;
import app.ui.mapper.MappingContext;
import app.voicemail.remote.VoicemailApi;
import app.voicemail.ui.VoicemailsInjector;
import addparticipant.active.ui.AddParticipantActiveFragment;
import addparticipant.contacts.ui.AddParticipantContactsFragment;
import bottomsheet.ContactsInjector;
import call3.CallAudioInjector;
import calltransfer.CallTransferActiveFragment;
import calltransfer.CallTransferActiveInjector;
import chatdetail.ChatDetailInjector;
import contacts.ContactsViewModel;
import cyvirix.CyviRixRequestsInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import di.modules.DependencyModule;
import favorites3.FavoritesInjector;
import groupdetail.GroupDetailViewModel;
import info.screen.InfoFragment;
import info.screen.InfoScreenComponent;
import jalterel.JalteRelViewModel;
import lock.viewmodel.RoomLockViewModel;
import newchat.add.AddFragmentComponent;
import ralnora.RalnoRaInjector;
import rooms.bulk.CyviRixRequestsViewModel;
import settings.SettingsInjector;
import text.escape.CallOptionsFragmentInjector;
import ui.base.Injectable;
import ui.newchat.add.AddViewModel;
import ui.rooms.main.RoomFragmentInjector;

import uk.co.prilano.horizon.ui.screens.callincoming.main.presentation.IncomingCallFragment;
import uk.co.prilano.horizon.ui.screens.about.presentation.AboutFragment;
import uk.co.prilano.horizon.ui.screens.addcontact.presentation.AddContactFragment;
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation.AddParticipantStartCallFragment;
import uk.co.prilano.horizon.ui.screens.callforwarding.presentation.CallForwardingFragment;
import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment;
import uk.co.prilano.horizon.ui.screens.calloptions.presentation.CallOptionsFragment;
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment;
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment;
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment;
import uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation.CallAudioFragment;
import uk.co.prilano.horizon.ui.screens.favorites.presentation.FavoritesFragment;
import uk.co.prilano.horizon.ui.screens.gartarix.ui.GartaRixFragment;
import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment;
import uk.co.prilano.horizon.ui.screens.jalterel.presentation.JalteRelFragment;
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment;
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginOtpFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaActivateFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaCompleteFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaRegistrationFragment;
import uk.co.prilano.horizon.ui.screens.mfasetup.presentation.MfaShowQRFragment;
import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment;
import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment;
import uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation.ContactsFragment;
import uk.co.prilano.horizon.ui.screens.newchat.name.presentation.NameFragment;
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment;
import uk.co.prilano.horizon.ui.screens.ralnora.presentation.RalnoRaFragment;
import uk.co.prilano.horizon.ui.screens.reportissue.presentation.ReportIssueFragment;
import uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation.CyviRixRequestsFragment;
import uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment;
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment;
import uk.co.prilano.horizon.ui.screens.settings.presentation.SettingsFragment;
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation.CallTransferConfirmationFragment;
import uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation.CallTransferStartCallFragment;
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailsFragment;

/**
 * The component of one fragment: sets the fragment's injected fields (navigator, the factories of
 * view models built with screen arguments) and gives Hilt the activity's view model factory.
 * Screens without injected fields get an empty inject method.
 */
public final class FragmentComponentImpl implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        RoomFragmentInjector, ui.FragmentInjector, CallOptionsFragmentInjector, RalnoRaInjector,
        AddFragmentComponent, ChatDetailInjector, NameFragmentInjector, AddContactFragmentInjector,
        ChatTypeFragmentInjector, JalteRelFragmentInjector, RoomLockFragmentInjector,
        CallForwardingComponent, MfaCompleteFragmentComponent, MfaActivateFragmentComponent,
        MfaRegistrationFragmentComponent, MfaShowQRFragmentComponent, LegalNoticeInjector,
        LoginOtpInjector, LoginInjector, CallHistoryFragmentInjector, ReportIssueFragmentInjector,
        GroupDetailFragmentInjector, MoreMenuInjector, LicenseFragmentInjector,
        ChatHistoryFragmentInjector, DialFragmentInjector, VoicemailsInjector, AboutInjector,
        addparticipant.active.ui.FragmentInjector, addparticipant.contacts.ui.FragmentInjector,
        SettingsInjector, ContactsInjector, FavoritesInjector, CallTransferActiveInjector,
        CallAudioInjector, CyviRixRequestsInjector, InfoScreenComponent,
        app.groupinfo.GroupInfoFragmentInjector,
        app.voicemail.ui.VoicemailDetailsInjector,
        app.ui.base2.FragmentInjector, Injectable, app.ui.incoming.IncomingCallInjector, GartaRixFragmentInjector {
    public final AppComponent appComponent;

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(AppComponent appComponent, ActivityComponentImpl activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    public final Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectRoomFragment(RoomFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(AddParticipantStartCallFragment fragment) {
    }

    @Override
    public final void injectCallOptions(CallOptionsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectRalnoRaFragment(RalnoRaFragment fragment) {
    }

    @Override
    public final void inject(AddFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.viewModelFactory = isAddMode -> new AddViewModel(appComponent.analytics.get(), appComponent.createUserRepository(), AppComponent.newSearchRepository(appComponent), appComponent.internalEventBus.get(), isAddMode);
    }

    @Override
    public final void injectChatDetail(ChatDetailFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.detailViewModelFactory = (contact, contactId, startedFromCall) -> new ChatDetailViewModel(appComponent.createUserRepository(), appComponent.messageRepository.get(), new MappingContext(context(), DependencyModule.provideDependency()), appComponent.internalEventBus.get(), appComponent.internetStateProvider.get(), appComponent.analytics.get(), appComponent.notificationDispatcher.get(), appComponent.chatListStore.get(), appComponent.scope.get(), contact, contactId, startedFromCall);
    }

    @Override
    public final void inject(NameFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(AddContactFragment fragment) {
        fragment.assistedFactory = group -> new AddContactViewModel(appComponent.analytics.get(), AppComponent.newSearchRepository(appComponent), appComponent.createGroupRepository(), appComponent.externalEventStream.get(), group);
    }

    @Override
    public final void injectChatTypeFragment(ChatTypeFragment fragment) {
    }

    @Override
    public final void injectFragment(JalteRelFragment fragment) {
        fragment.assistedFactory = contact -> new JalteRelViewModel(appComponent.analytics.get(), appComponent.createUserRepository(), appComponent.externalEventStream.get(), contact);
    }

    @Override
    public final void inject(RoomLockFragment fragment) {
        fragment.assistedFactory = room -> new RoomLockViewModel(appComponent.createRoomService(), room);
    }

    @Override
    public final void injectCallForwardingFragment(CallForwardingFragment fragment) {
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
    public final void injectLegalFragment(LegalNoticeFragment fragment) {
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
    public final void injectCallHistory(CallHistoryFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.tracker = appComponent.buildRetrofit().create(VoicemailApi.class);
    }

    @Override
    public final void inject(ReportIssueFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.groupinfo.presentation.GroupInfoFragment fragment) {
        fragment.assistedFactory = (group, isEditable) -> new app.groupinfo.GroupInfoViewModel(appComponent.analytics.get(), appComponent.createGroupRepository(), appComponent.notificationDispatcher.get(), group, isEditable);
    }

    @Override
    public final void inject(GroupDetailFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.detailViewModelFactory = (group, groupId) -> new GroupDetailViewModel(appComponent.analytics.get(), appComponent.internalEventBus.get(), appComponent.createGroupRepository(), appComponent.messageRepository.get(), appComponent.createUserRepository(), new GroupEventMapper(context(), DependencyModule.provideDependency()), appComponent.externalEventStream.get(), appComponent.notificationDispatcher.get(), appComponent.groupListStore.get(), appComponent.scope.get(), group, groupId);
    }

    @Override
    public final void injectMoreMenu(MoreMenuFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void injectLicenseFragment(LicenseFragment fragment) {
    }

    @Override
    public final void inject(ChatHistoryFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(DialFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(VoicemailsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
        fragment.viewModelFactory = message -> new ui.voicemail.VoicemailDetailsViewModel(appComponent.analytics.get(), appComponent.internalEventBus.get(), AppComponent.newCallRepository(appComponent), message, appComponent.notificationDispatcher.get(), appComponent.callManager.get());
    }

    @Override
    public final void injectFragment(AboutFragment fragment) {
    }

    @Override
    public final void inject(AddParticipantActiveFragment fragment) {
    }

    @Override
    public final void inject(AddParticipantContactsFragment fragment) {
    }

    @Override
    public final void injectSettings(SettingsFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(ContactsFragment fragment) {
        fragment.assistedFactory = contacts -> new ContactsViewModel(appComponent.analytics.get(), contacts);
    }

    @Override
    public final void inject(FavoritesFragment fragment) {
        fragment.navigator = new FragmentNavigator();
    }

    @Override
    public final void inject(CallTransferActiveFragment fragment) {
    }

    @Override
    public final void injectCallAudio(CallAudioFragment fragment) {
    }

    @Override
    public final void inject(CyviRixRequestsFragment fragment) {
        fragment.assistedFactory = room -> new CyviRixRequestsViewModel(appComponent.analytics.get(), appComponent.createRoomService(), room);
    }

    @Override
    public final void inject(InfoFragment fragment) {
    }

    @Override
    public final void inject(CallTransferStartCallFragment fragment) {
    }

    @Override
    public final void inject(CallTransferConfirmationFragment fragment) {
    }

    @Override
    public final void injectFragment(IncomingCallFragment fragment) {
        fragment.factory = activityComponent.incomingCallViewModelFactory();
    }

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
}
