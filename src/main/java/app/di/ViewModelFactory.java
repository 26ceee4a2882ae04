/*
 * Supplies the app's screen ViewModels on demand from one AppComponent and one SavedStateHandle.
 * The constructor stores both, then creates fifty SwitchingProvider objects with ids 0 to 49, and
 * each one points back at this factory. createProviderMap keys those providers by the fully
 * qualified name of the ViewModel class that each id builds. When a provider's get() runs, one
 * switch on its id calls that ViewModel's constructor. It pulls shared objects from the component
 * and builds per-ViewModel helpers with new, including those from createLoginHelper and
 * createCallHelper.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.bottomnav.BottomNavigationStateService;
import app.bottomnav.HostStartUpService;
import app.bottomnav.IncomingCallHeaderService;
import app.bottomnav.OngoingCallHeaderStateService;
import app.bottomnav.WebSocketConnectionStateService;
import app.call.views.CallViewLayout;
import app.host.events.ServiceBundle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.oss.OssLibraryParser;
import app.sync.UserSync;
import app.syrolin.BritetroPrefs;
import app.usecase.logout.LogOutUseCaseImpl;
import dagger.internal.MapBuilder;
import di.modules.DependencyModule;
import javax.inject.Provider;
import janus.json.EventsSerializationModule;
import login.usecase.AfterLogin;
import login.usecase.AfterLoginUseCase;
import startup.StartingDestinationResolver;
import startup.StartingDestinationSource;
import britetro.LoginBritetroHelper;

import java.util.Map;

import uk.co.prilano.horizon.ui.screens.about.data.AboutViewModel;
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.active.data.AddParticipantActiveViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.data.AddParticipantConfirmationViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data.AddParticipantDialpadViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel;
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel;
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel;
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel;
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.data.LockOngoingCallViewModel;
import uk.co.prilano.horizon.ui.screens.evnevio.audio.data.CallAudioViewModel;
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel;
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel;
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel;
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel;
import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel;
import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel;
import uk.co.prilano.horizon.ui.screens.dial.data.DialViewModel;
import uk.co.prilano.horizon.ui.screens.errorreport.data.ErrorReportViewModel;
import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel;
import uk.co.prilano.horizon.ui.screens.info.data.InfoViewModel;
import uk.co.prilano.horizon.ui.screens.legal.data.LegalNoticeViewModel;
import uk.co.prilano.horizon.ui.screens.license.data.LicenseViewModel;
import uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixViewModel;
import uk.co.prilano.horizon.ui.screens.login.data.LoginOtpViewModel;
import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel;
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaActivateViewModel;
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaCompleteViewModel;
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel;
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaShowQRViewModel;
import uk.co.prilano.horizon.ui.screens.more.data.MoreMenuViewModel;
import uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel;
import uk.co.prilano.horizon.ui.screens.newchat.name.data.NameViewModel;
import uk.co.prilano.horizon.ui.screens.newchat.type.data.ChatTypeViewModel;
import uk.co.prilano.horizon.ui.screens.reportissue.data.ReportIssueViewModel;
import uk.co.prilano.horizon.ui.screens.ringtone.data.RingtoneViewModel;
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel;
import app.roomdetail.RoomDetailViewModel;
import uk.co.prilano.horizon.ui.screens.rooms.shared.RoomSharedViewModel;
import uk.co.prilano.horizon.ui.screens.settings.data.SettingsViewModel;
import uk.co.prilano.horizon.ui.screens.toggles.data.TogglesViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.active.data.CallTransferActiveViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.data.CallTransferConfirmationViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.dialpad.data.CallTransferDialpadViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel;
import uk.co.prilano.horizon.ui.screens.transfer.startcall.data.CallTransferStartCallViewModel;
import uk.co.prilano.horizon.ui.screens.twinningwarning.data.BritetroWarningViewModel;
import uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel;

/**
 * Extends ViewModelFactoryBase and supplies createProviderMap. The provider fields are public and
 * not final; initialize assigns each one once, and nothing in this class reassigns them later.
 */
public final class ViewModelFactory extends ViewModelFactoryBase {
  /**
   * Every dependency comes from here. Each SwitchingProvider made in initialize receives this same
   * reference as its component, so inside get() the names component and factory.appComponent refer
   * to one object. createLoginHelper also reads it through its factory argument.
   */
  public final AppComponent appComponent;

  /**
   * Passed unchanged to each ViewModel whose constructor takes one: ids 1, 3, 6, 7, 9, 13, 16, 17,
   * 18, 23, 31, 36 and 49. All ViewModels built through one factory instance therefore receive the
   * same handle object.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * Each provider field stays null until initialize runs. The field name shows which id it gets;
   * for example, aboutProvider gets id 0 and so builds AboutViewModel. Three things must keep
   * agreeing: the id passed in initialize, the class-name key in createProviderMap, and the case
   * in get().
   */
  public SwitchingProvider aboutProvider;

  public SwitchingProvider torneLioProvider;

  public SwitchingProvider addParticipantActiveProvider;

  public SwitchingProvider addParticipantConfirmationProvider;

  public SwitchingProvider addParticipantContactsProvider;

  public SwitchingProvider addParticipantDialpadProvider;

  public SwitchingProvider addParticipantStartCallProvider;

  public SwitchingProvider addParticipantProvider;

  public SwitchingProvider callAudioProvider;

  public SwitchingProvider callForwardingProvider;

  public SwitchingProvider callHistoryProvider;

  public SwitchingProvider callOptionsProvider;

  public SwitchingProvider callTransferActiveProvider;

  public SwitchingProvider callTransferConfirmationProvider;

  public SwitchingProvider callTorveVioProvider;

  public SwitchingProvider callTransferDialpadProvider;

  public SwitchingProvider callTransferStartCallProvider;

  public SwitchingProvider callTransferProvider;

  public SwitchingProvider ralnoRaProvider;

  public SwitchingProvider chatHistoryProvider;

  public SwitchingProvider chatTypeProvider;

  public SwitchingProvider debugProvider;

  public SwitchingProvider dialProvider;

  public SwitchingProvider errorReportProvider;

  public SwitchingProvider favoritesProvider;

  public SwitchingProvider hostProvider;

  public SwitchingProvider infoProvider;

  public SwitchingProvider legalNoticeProvider;

  public SwitchingProvider gartaRixProvider;

  public SwitchingProvider licenseProvider;

  public SwitchingProvider lockOngoingCallProvider;

  public SwitchingProvider loginOtpProvider;

  public SwitchingProvider loginProvider;

  public SwitchingProvider mfaActivateProvider;

  public SwitchingProvider mfaCompleteProvider;

  public SwitchingProvider mfaRegistrationProvider;

  public SwitchingProvider mfaShowQRProvider;

  public SwitchingProvider moreMenuProvider;

  public SwitchingProvider nameProvider;

  public SwitchingProvider newChatParentProvider;

  public SwitchingProvider ongoingCallProvider;

  public SwitchingProvider reportIssueProvider;

  public SwitchingProvider ringtoneProvider;

  public SwitchingProvider roomSharedProvider;

  public SwitchingProvider roomProvider;

  public SwitchingProvider settingsProvider;

  public SwitchingProvider togglesProvider;

  public SwitchingProvider britetroWarningProvider;

  public SwitchingProvider voicemailListProvider;

  /**
   * Holds id 49, the highest case in get(). A new ViewModel needs the next free id, a matching
   * case, a field assigned in initialize and a key in createProviderMap, or it can't be reached by
   * name.
   */
  public SwitchingProvider roomDetailProvider;

  public ViewModelFactory(AppComponent appComponent, ComponentBuilder componentBuilder,
      SavedStateHandle savedStateHandle) {
    // Must be assigned before initialize runs, because initialize passes this field to each
    // SwitchingProvider as its component. Reversing the order would leave every provider's
    // component null and make each get() fail.
    this.appComponent = appComponent;
    // SwitchingProvider reads this field through its factory reference only when get() runs, not
    // when it is constructed.
    this.savedStateHandle = savedStateHandle;
    // After this call every provider field is non-null, and createProviderMap relies on that when
    // it puts the fields into the map.
    initialize(componentBuilder);
  }

  /**
   * Only creates the providers; no ViewModel is built here, because the SwitchingProvider
   * constructor just stores its three arguments. Each integer id must have a case label in
   * SwitchingProvider.get(), since an id without a case makes get() throw AssertionError.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ComponentBuilder componentBuilder) {
    // Example: get() on this provider takes case 0 and returns a new AboutViewModel built from
    // component.analytics and component.internalEventBus.
    this.aboutProvider = new SwitchingProvider<>(appComponent, this, 0);
    this.torneLioProvider = new SwitchingProvider<>(appComponent, this, 1);
    this.addParticipantActiveProvider = new SwitchingProvider<>(appComponent, this, 2);
    this.addParticipantConfirmationProvider = new SwitchingProvider<>(appComponent, this, 3);
    this.addParticipantContactsProvider = new SwitchingProvider<>(appComponent, this, 4);
    this.addParticipantDialpadProvider = new SwitchingProvider<>(appComponent, this, 5);
    this.addParticipantStartCallProvider = new SwitchingProvider<>(appComponent, this, 6);
    this.addParticipantProvider = new SwitchingProvider<>(appComponent, this, 7);
    this.callAudioProvider = new SwitchingProvider<>(appComponent, this, 8);
    this.callForwardingProvider = new SwitchingProvider<>(appComponent, this, 9);
    this.callHistoryProvider = new SwitchingProvider<>(appComponent, this, 10);
    this.callOptionsProvider = new SwitchingProvider<>(appComponent, this, 11);
    this.callTransferActiveProvider = new SwitchingProvider<>(appComponent, this, 12);
    this.callTransferConfirmationProvider = new SwitchingProvider<>(appComponent, this, 13);
    this.callTorveVioProvider = new SwitchingProvider<>(appComponent, this, 14);
    this.callTransferDialpadProvider = new SwitchingProvider<>(appComponent, this, 15);
    this.callTransferStartCallProvider = new SwitchingProvider<>(appComponent, this, 16);
    this.callTransferProvider = new SwitchingProvider<>(appComponent, this, 17);
    this.ralnoRaProvider = new SwitchingProvider<>(appComponent, this, 18);
    this.chatHistoryProvider = new SwitchingProvider<>(appComponent, this, 19);
    this.chatTypeProvider = new SwitchingProvider<>(appComponent, this, 20);
    this.debugProvider = new SwitchingProvider<>(appComponent, this, 21);
    this.dialProvider = new SwitchingProvider<>(appComponent, this, 22);
    this.errorReportProvider = new SwitchingProvider<>(appComponent, this, 23);
    this.favoritesProvider = new SwitchingProvider<>(appComponent, this, 24);
    this.hostProvider = new SwitchingProvider<>(appComponent, this, 25);
    this.infoProvider = new SwitchingProvider<>(appComponent, this, 26);
    this.legalNoticeProvider = new SwitchingProvider<>(appComponent, this, 27);
    this.gartaRixProvider = new SwitchingProvider<>(appComponent, this, 28);
    this.licenseProvider = new SwitchingProvider<>(appComponent, this, 29);
    this.lockOngoingCallProvider = new SwitchingProvider<>(appComponent, this, 30);
    this.loginOtpProvider = new SwitchingProvider<>(appComponent, this, 31);
    this.loginProvider = new SwitchingProvider<>(appComponent, this, 32);
    this.mfaActivateProvider = new SwitchingProvider<>(appComponent, this, 33);
    this.mfaCompleteProvider = new SwitchingProvider<>(appComponent, this, 34);
    this.mfaRegistrationProvider = new SwitchingProvider<>(appComponent, this, 35);
    this.mfaShowQRProvider = new SwitchingProvider<>(appComponent, this, 36);
    this.moreMenuProvider = new SwitchingProvider<>(appComponent, this, 37);
    this.nameProvider = new SwitchingProvider<>(appComponent, this, 38);
    this.newChatParentProvider = new SwitchingProvider<>(appComponent, this, 39);
    this.ongoingCallProvider = new SwitchingProvider<>(appComponent, this, 40);
    this.reportIssueProvider = new SwitchingProvider<>(appComponent, this, 41);
    this.ringtoneProvider = new SwitchingProvider<>(appComponent, this, 42);
    this.roomSharedProvider = new SwitchingProvider<>(appComponent, this, 43);
    this.roomProvider = new SwitchingProvider<>(appComponent, this, 44);
    this.settingsProvider = new SwitchingProvider<>(appComponent, this, 45);
    this.togglesProvider = new SwitchingProvider<>(appComponent, this, 46);
    this.britetroWarningProvider = new SwitchingProvider<>(appComponent, this, 47);
    this.voicemailListProvider = new SwitchingProvider<>(appComponent, this, 48);
    // The ids run from 0 to 49 with no gaps and no repeats, one per field, so exactly one provider
    // reaches each case in get().
    this.roomDetailProvider = new SwitchingProvider<>(appComponent, this, 49);
  }

  /**
   * Builds a new LoginHelperImpl on every call, with its own LoginBritetroHelper and its own
   * CallHelper. Ids 31, 32 and 34 each call it, so the login, OTP and MFA-complete ViewModels
   * never share a helper instance. It is static and reads everything through the given factory,
   * which SwitchingProvider passes in from its factory field.
   */
  public static AfterLoginUseCase createLoginHelper(ViewModelFactory factory) {
    // AfterLogin receives four arguments in this order: the internal event bus, a
    // LoginBritetroHelper, the StartingDestinationSource from createCallHelper, and a notification
    // publisher. The LoginBritetroHelper is built from a settings repository, device storage and
    // the app module's application context. Every input is read through factory.appComponent, so
    // the factory passed in must have been fully constructed.
    return new AfterLogin(factory.appComponent.internalEventBus.get(), new LoginBritetroHelper(AppComponent.newSettingsRepository(factory.appComponent), factory.appComponent.createDeviceStorage(), ApplicationContextModule_ProvideContextFactory.provideContext(factory.appComponent.appModule)), factory.createCallHelper(), AppComponent.newNotificationPublisher(factory.appComponent));
  }

  /**
   * The keys are class-name strings, not Class objects, so each must spell the ViewModel's package
   * and simple name exactly. A typo leaves the provider built and assigned but unreachable by that
   * name. The values are the provider objects themselves, so assembling the map constructs no
   * ViewModel.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final Map<String, Provider<ViewModel>> createProviderMap() {
    MapBuilder builder = MapBuilder.newMapBuilder(49);
    // Entries are put in provider-id order, from id 0 here to id 49 at the end, matching the order
    // of initialize.
    builder.put("uk.co.prilano.horizon.ui.screens.about.data.AboutViewModel", aboutProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel", torneLioProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.active.data.AddParticipantActiveViewModel", addParticipantActiveProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.data.AddParticipantConfirmationViewModel", addParticipantConfirmationProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel", addParticipantContactsProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data.AddParticipantDialpadViewModel", addParticipantDialpadProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel", addParticipantStartCallProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel", addParticipantProvider);
    // The key follows the class's real package, evnevio.audio, not the provider field name;
    // CallAudioViewModel and OngoingCallViewModel (id 40) both come from the evnevio package tree.
    builder.put("uk.co.prilano.horizon.ui.screens.evnevio.audio.data.CallAudioViewModel", callAudioProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel", callForwardingProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel", callHistoryProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel", callOptionsProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.active.data.CallTransferActiveViewModel", callTransferActiveProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.confirmation.data.CallTransferConfirmationViewModel", callTransferConfirmationProvider);
    // The key follows the imported class name CallTorveVioViewModel under transfer.contacts, which
    // is the class that case 14 constructs.
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel", callTorveVioProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.dialpad.data.CallTransferDialpadViewModel", callTransferDialpadProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.startcall.data.CallTransferStartCallViewModel", callTransferStartCallProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel", callTransferProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel", ralnoRaProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel", chatHistoryProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.newchat.type.data.ChatTypeViewModel", chatTypeProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel", debugProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.dial.data.DialViewModel", dialProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.errorreport.data.ErrorReportViewModel", errorReportProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel", favoritesProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel", hostProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.info.data.InfoViewModel", infoProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.legal.data.LegalNoticeViewModel", legalNoticeProvider);
    // The key follows the imported class name GartaRixViewModel under the gartarix package, which
    // is the class that case 28 constructs.
    builder.put("uk.co.prilano.horizon.ui.screens.gartarix.data.GartaRixViewModel", gartaRixProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.license.data.LicenseViewModel", licenseProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.data.LockOngoingCallViewModel", lockOngoingCallProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.login.data.LoginOtpViewModel", loginOtpProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel", loginProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaActivateViewModel", mfaActivateProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaCompleteViewModel", mfaCompleteProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel", mfaRegistrationProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaShowQRViewModel", mfaShowQRProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.more.data.MoreMenuViewModel", moreMenuProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.newchat.name.data.NameViewModel", nameProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.newchat.main.NewChatParentViewModel", newChatParentProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel", ongoingCallProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.reportissue.data.ReportIssueViewModel", reportIssueProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.ringtone.data.RingtoneViewModel", ringtoneProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.rooms.shared.RoomSharedViewModel", roomSharedProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel", roomProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.settings.data.SettingsViewModel", settingsProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.toggles.data.TogglesViewModel", togglesProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.twinningwarning.data.BritetroWarningViewModel", britetroWarningProvider);
    builder.put("uk.co.prilano.horizon.ui.screens.voicemail.data.VoicemailListViewModel", voicemailListProvider);
    // This is the only key outside the uk.co.prilano.horizon.ui.screens tree, matching
    // RoomDetailViewModel's import from app.roomdetail.
    builder.put("app.roomdetail.RoomDetailViewModel", roomDetailProvider);
    // The map holds the same provider references that the fields hold. Every lookup of a given key
    // returns that one provider, while each get() on it constructs a new ViewModel.
    return builder.build();
  }

  /**
   * Returns a new StartingDestinationResolver on every call. HostViewModel and every AfterLogin built by
   * createLoginHelper() each get a separate instance.
   */
  public final StartingDestinationSource createCallHelper() {
    // Both constructor arguments come from appComponent factory methods. The result is typed as
    // the StartingDestinationSource interface, which is the type that HostViewModel's constructor
    // and AfterLogin receive.
    return new StartingDestinationResolver(appComponent.createDeviceStorage(), appComponent.createAuthRepository());
  }

  /**
   * One class serves all fifty ViewModels: each instance carries an id, and get() dispatches on
   * it. The cast to T is unchecked at runtime. If a provider's id builds a different class from
   * the one the caller expects, the failure shows up only later, as a ClassCastException where the
   * result is used.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * For providers created by initialize, this is the same object as factory.appComponent.
     */
    public final AppComponent component;

    /**
     * get() reads this for savedStateHandle, createCallHelper and createLoginHelper, and in cases
     * 11, 25 and 27 also for appComponent.
     */
    public final ViewModelFactory factory;

    /**
     * Chooses the switch case in get(). It is fixed at construction, and only values 0 to 49 have
     * a case.
     */
    public final int providerId;

    public SwitchingProvider(AppComponent component, ViewModelFactory factory, int providerId) {
      this.component = component;
      this.factory = factory;
      this.providerId = providerId;
    }

    /**
     * Every case calls new, so each get() returns a separate ViewModel, even for the same id.
     * Nothing is cached here. Objects obtained through component fields' get() are whatever those
     * providers hand back, while the objects built here with new belong to one ViewModel.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      // Example: for providerId 44 the switch lands on case 44 and builds a RoomViewModel from
      // nine arguments. These combine repositories from create and new methods on the component
      // with the external event stream, internal bus, notification dispatcher and feature flags
      // taken from provider fields.
      switch (providerId) {
        case 0: // AboutViewModel
        return (T) new AboutViewModel(component.analytics.get(), component.internalEventBus.get());

        case 1: // TorneLioViewModel
        // component.favoritesProvider is the AppComponent's own field, not this factory's
        // favoritesProvider (id 24). Swapping them would pass a SwitchingProvider where the
        // component's dependency belongs.
        return (T) new TorneLioViewModel(component.analytics.get(), component.favoritesProvider.get(), factory.savedStateHandle);

        case 2: // AddParticipantActiveViewModel
        return (T) new AddParticipantActiveViewModel(component.analytics.get(), component.callManager.get());

        case 3: // AddParticipantConfirmationViewModel
        return (T) new AddParticipantConfirmationViewModel(component.callManager.get(), component.analytics.get(), component.credentialsStore.get(), factory.savedStateHandle);

        case 4: // AddParticipantContactsViewModel
        // Takes the same five dependencies, in the same order, as CallTorveVioViewModel in case
        // 14.
        return (T) new AddParticipantContactsViewModel(component.analytics.get(), AppComponent.newSearchRepository(component), component.favoritesProvider.get(), component.callManager.get(), component.callListStore.get());

        case 5: // AddParticipantDialpadViewModel
        // Takes the same dependency list as CallTransferDialpadViewModel in case 15, including its
        // own mobile network monitor from AppComponent.newMobileNetworkMonitor.
        return (T) new AddParticipantDialpadViewModel(component.analytics.get(), AppComponent.newMobileNetworkMonitor(component), component.callManager.get(), component.favoritesStore.get());

        case 6: // AddParticipantStartCallViewModel
        // Same arguments in the same order as case 16, with savedStateHandle last.
        return (T) new AddParticipantStartCallViewModel(component.callManager.get(), component.analytics.get(), factory.savedStateHandle);

        case 7: // AddParticipantViewModel
        // Differs from CallTransferViewModel in case 17 only by the extra credentialsStore in
        // third place.
        return (T) new AddParticipantViewModel(component.analytics.get(), component.createDeviceStorage(), component.credentialsStore.get(), component.callManager.get(), factory.savedStateHandle);

        case 8: // CallAudioViewModel
        return (T) new CallAudioViewModel(component.callManager.get(), component.analytics.get());

        case 9: // CallForwardingViewModel
        return (T) new CallForwardingViewModel(component.analytics.get(), AppComponent.newSettingsRepository(component), factory.savedStateHandle);

        case 10: // CallHistoryViewModel
        // Takes six dependencies, among them both the voicemail store and the call list store;
        // device storage comes from createDeviceStorage rather than a provider field.
        return (T) new CallHistoryViewModel(component.analytics.get(), component.internalEventBus.get(), component.notificationDispatcher.get(), component.voicemailStore.get(), component.createDeviceStorage(), component.callListStore.get());

        case 11: // CallOptionsViewModel
        // BritetroPrefs is created with new for each CallOptionsViewModel, from the application
        // context of the app module.
        return (T) new CallOptionsViewModel(component.analytics.get(), AppComponent.newSettingsRepository(component), component.internetStateProvider.get(), component.createDeviceStorage(), component.internalEventBus.get(), new BritetroPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(factory.appComponent.appModule)));

        // Same two arguments, in the same order, as AddParticipantActiveViewModel in case 2.
        case 12: // CallTransferActiveViewModel
        return (T) new CallTransferActiveViewModel(component.analytics.get(), component.callManager.get());

        case 13: // CallTransferConfirmationViewModel
        return (T) new CallTransferConfirmationViewModel(component.callManager.get(), component.analytics.get(), factory.savedStateHandle);

        case 14: // CallTorveVioViewModel
        return (T) new CallTorveVioViewModel(component.analytics.get(), AppComponent.newSearchRepository(component), component.favoritesProvider.get(), component.callManager.get(), component.callListStore.get());

        case 15: // CallTransferDialpadViewModel
        return (T) new CallTransferDialpadViewModel(component.analytics.get(), AppComponent.newMobileNetworkMonitor(component), component.callManager.get(), component.favoritesStore.get());

        case 16: // CallTransferStartCallViewModel
        return (T) new CallTransferStartCallViewModel(component.callManager.get(), component.analytics.get(), factory.savedStateHandle);

        case 17: // CallTransferViewModel
        return (T) new CallTransferViewModel(component.analytics.get(), component.createDeviceStorage(), component.callManager.get(), factory.savedStateHandle);

        case 18: // RalnoRaViewModel
        return (T) new RalnoRaViewModel(component.analytics.get(), AppComponent.newSettingsRepository(component), factory.savedStateHandle);

        case 19: // ChatHistoryViewModel
        // Analytics comes fifth here rather than first, so a change to this constructor's
        // signature has to be matched against this exact order.
        return (T) new ChatHistoryViewModel(AppComponent.newSearchRepository(component), component.createUserRepository(), component.createGroupRepository(), component.internalEventBus.get(), component.analytics.get(), component.notificationDispatcher.get(), component.authSession.get(), component.groupChatStore.get());

        case 20: // ChatTypeViewModel
        return (T) new ChatTypeViewModel(component.analytics.get(), component.internalEventBus.get(), component.notificationDispatcher.get());

        case 21: // DebugViewModel
        // Takes no analytics. It receives the internal and external event buses, the external
        // event stream and the socket service side by side.
        return (T) new DebugViewModel(component.createAuthRepository(), component.createUserRepository(), component.externalEventStream.get(), component.socketService.get(), component.internalEventBus.get(), component.externalEventBus.get(), component.internetStateProvider.get(), component.credentialsStore.get());

        case 22: // DialViewModel
        return (T) new DialViewModel(component.analytics.get(), component.internetStateProvider.get(), component.internalEventBus.get(), component.notificationDispatcher.get(), AppComponent.newMobileNetworkMonitor(component), component.createDeviceStorage());

        case 23: // ErrorReportViewModel
        return (T) new ErrorReportViewModel(component.analytics.get(), component.credentialsStore.get(), factory.savedStateHandle, component.internalEventBus.get());

        case 24: // FavoritesViewModel
        return (T) new FavoritesViewModel(component.analytics.get(), component.notificationDispatcher.get(), component.internalEventBus.get(), component.createAuthRepository(), AppComponent.newSearchRepository(component), component.favoritesProvider.get(), component.featureFlags.get(), AppComponent.newTokenProvider(component));

        case 25: // HostViewModel
        // The nested services are all built with new for each HostViewModel:
        // BottomNavigationStateService, OngoingCallHeaderStateService, IncomingCallHeaderService,
        // WebSocketConnectionStateService, HostStartUpService with its own UserSync,
        // LogOutUseCaseImpl and ServiceBundle. The nested arguments read factory.appComponent
        // while the top-level ones read component; for providers from initialize both are one
        // AppComponent.
        return (T) new HostViewModel(component.internalEventBus.get(), component.analytics.get(), factory.createCallHelper(), new BottomNavigationStateService(factory.appComponent.createUserRepository(), factory.appComponent.messageRepository.get(), factory.appComponent.createRoomService(), AppComponent.newCallRepository(factory.appComponent), factory.appComponent.createDeviceStorage(), AppComponent.newSettingsRepository(factory.appComponent), factory.appComponent.featureFlags.get()), new OngoingCallHeaderStateService(factory.appComponent.analytics.get(), factory.appComponent.callManager.get()), new IncomingCallHeaderService(factory.appComponent.analytics.get(), factory.appComponent.callManager.get()), new WebSocketConnectionStateService(factory.appComponent.externalEventStream.get(), factory.appComponent.internetStateProvider.get(), factory.appComponent.messageRepository.get(), factory.appComponent.createUserRepository()), new HostStartUpService(factory.appComponent.analytics.get(), factory.appComponent.createAuthRepository(), factory.appComponent.createRoomService(), new UserSync(factory.appComponent.createUserRepository(), AppComponent.newCallRepository(factory.appComponent), factory.appComponent.voicemailStore.get()), factory.appComponent.urlsStore.get(), factory.appComponent.internalEventBus.get()), component.createUserService(), new LogOutUseCaseImpl(ApplicationContextModule_ProvideContextFactory.provideContext(factory.appComponent.appModule), factory.appComponent.externalEventStream.get(), factory.appComponent.createAuthRepository(), factory.appComponent.createDeviceStorage(), factory.appComponent.urlsStore.get(), factory.appComponent.notificationDispatcher.get(), factory.appComponent.credentialsStore.get(), AppComponent.newNotificationPublisher(factory.appComponent), factory.appComponent.voicemailStore.get(), factory.appComponent.authSession.get(), factory.appComponent.configProvider.get()), AppComponent.newNotificationPublisher(component), component.credentialsStore.get(), component.createDeviceStorage(), new ServiceBundle(ApplicationContextModule_ProvideContextFactory.provideContext(factory.appComponent.appModule), factory.appComponent.createDeviceStorage()), component.createAuthRepository());

        case 26: // InfoViewModel
        // InfoViewModel and LicenseViewModel (id 29) take no constructor arguments, so nothing is
        // read from the component for them.
        return (T) new InfoViewModel();

        case 27: // LegalNoticeViewModel
        // A new OssLibraryParser is built for each LegalNoticeViewModel from the application
        // context and from two static module calls that need no component.
        return (T) new LegalNoticeViewModel(component.analytics.get(), new OssLibraryParser(ApplicationContextModule_ProvideContextFactory.provideContext(factory.appComponent.appModule), DependencyModule.provideDependency(), EventsSerializationModule.provideEventModule()));

        case 28: // GartaRixViewModel
        return (T) new GartaRixViewModel(component.analytics.get(), component.createDeviceStorage());

        case 29: // LicenseViewModel
        return (T) new LicenseViewModel();

        case 30: // LockOngoingCallViewModel
        // Takes no analytics; it only needs the internal event bus and the call manager.
        return (T) new LockOngoingCallViewModel(component.internalEventBus.get(), component.callManager.get());

        case 31: // LoginOtpViewModel
        // Unlike LoginViewModel in case 32, this case also passes a device-info provider and
        // savedStateHandle.
        return (T) new LoginOtpViewModel(component.analytics.get(), component.createAuthRepository(), AppComponent.newDeviceInfoProvider(component), ViewModelFactory.createLoginHelper(factory), component.credentialsStore.get(), factory.savedStateHandle);

        case 32: // LoginViewModel
        // Argument order differs from case 31: the auth repository comes first and analytics
        // second.
        return (T) new LoginViewModel(component.createAuthRepository(), component.analytics.get(), component.internalEventBus.get(), component.credentialsStore.get(), component.internetStateProvider.get(), ViewModelFactory.createLoginHelper(factory), component.urlsStore.get());

        case 33: // MfaActivateViewModel
        return (T) new MfaActivateViewModel(component.analytics.get(), component.createAuthRepository(), AppComponent.newDeviceInfoProvider(component));

        case 34: // MfaCompleteViewModel
        // Takes the same auth repository and device-info inputs as cases 33 and 35, plus
        // credentialsStore and a login helper from createLoginHelper.
        return (T) new MfaCompleteViewModel(component.analytics.get(), component.credentialsStore.get(), component.createAuthRepository(), AppComponent.newDeviceInfoProvider(component), ViewModelFactory.createLoginHelper(factory));

        case 35: // MfaRegistrationViewModel
        return (T) new MfaRegistrationViewModel(component.analytics.get(), component.createAuthRepository(), AppComponent.newDeviceInfoProvider(component));

        case 36: // MfaShowQRViewModel
        // Needs only analytics and savedStateHandle, which is the smallest input list among the
        // cases that take the handle.
        return (T) new MfaShowQRViewModel(component.analytics.get(), factory.savedStateHandle);

        case 37: // MoreMenuViewModel
        return (T) new MoreMenuViewModel(component.analytics.get(), component.internalEventBus.get(), component.createDeviceStorage(), component.featureFlags.get(), component.configFlagsProvider.get(), component.createAuthRepository());

        case 38: // NameViewModel
        return (T) new NameViewModel(component.analytics.get());

        case 39: // NewChatParentViewModel
        // Takes no analytics; it gets the external event stream and a group repository from
        // createGroupRepository.
        return (T) new NewChatParentViewModel(component.externalEventStream.get(), component.createGroupRepository());

        case 40: // OngoingCallViewModel
        // A new CallViewLayout is created for every OngoingCallViewModel, while the call manager,
        // buses and stores come from component provider fields. This is the longest direct
        // argument list of any case, at twelve.
        return (T) new OngoingCallViewModel(component.analytics.get(), component.callManager.get(), component.internetStateProvider.get(), new CallViewLayout(), component.favoritesStore.get(), component.credentialsStore.get(), component.internalEventBus.get(), component.createRoomService(), component.obtaVoBus.get(), component.mireRioEventBus.get(), component.createDeviceStorage(), component.createAuthRepository());

        case 41: // ReportIssueViewModel
        return (T) new ReportIssueViewModel(component.analytics.get(), component.internalEventBus.get());

        case 42: // RingtoneViewModel
        return (T) new RingtoneViewModel(component.analytics.get(), component.internalEventBus.get(), component.ringtoneManager.get(), component.createDeviceStorage());

        case 43: // RoomSharedViewModel
        return (T) new RoomSharedViewModel(component.analytics.get());

        case 44: // RoomViewModel
        // Same nine arguments as traced in the switch example above, with the auth repository
        // last.
        return (T) new RoomViewModel(component.analytics.get(), component.createUserRepository(), component.createRoomService(), AppComponent.newSearchRepository(component), component.externalEventStream.get(), component.internalEventBus.get(), component.notificationDispatcher.get(), component.featureFlags.get(), component.createAuthRepository());

        case 45: // SettingsViewModel
        return (T) new SettingsViewModel(component.analytics.get(), component.internalEventBus.get());

        case 46: // TogglesViewModel
        return (T) new TogglesViewModel(component.analytics.get(), component.internalEventBus.get(), component.featureFlags.get(), component.configFlagsProvider.get());

        case 47: // BritetroWarningViewModel
        return (T) new BritetroWarningViewModel(component.analytics.get(), component.internalEventBus.get(), component.createDeviceStorage());

        case 48: // VoicemailListViewModel
        // The call repository comes from AppComponent.newCallRepository, as in the nested services
        // of case 25.
        return (T) new VoicemailListViewModel(component.analytics.get(), component.internalEventBus.get(), AppComponent.newCallRepository(component), component.notificationDispatcher.get(), component.voicemailStore.get());

        case 49: // RoomDetailViewModel
        // savedStateHandle is the last argument here. That holds for every case that takes it
        // except ErrorReportViewModel (id 23), where it comes third.
        return (T) new RoomDetailViewModel(component.createRoomService(), component.messageRepository.get(), component.notificationDispatcher.get(), component.createDeviceStorage(), component.mireRioEventBus.get(), component.internalEventBus.get(), component.callManager.get(), factory.savedStateHandle);

        // Reached only when providerId is outside 0 to 49. The AssertionError carries the id as
        // its detail message.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
