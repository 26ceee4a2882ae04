package app.di;

import android.content.Context;
import android.media.ToneGenerator;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import preferences.SharedPreferencesStore;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.room.Room;

import app.analytics.AnalyticsLogger;
import app.analytics.CompositeLogger;
import app.analytics.CrashlyticsLogger;
import app.analytics.Logger2;
import app.audio.AudioRouter;
import app.auth.AuthMapper;
import app.auth.AuthApi;
import app.auth.AuthProviderImpl;
import app.auth.remote.CslAuthApi;
import app.auth.remote.CSLRemoteAuthService;
import app.utils.AppExtensionsKt;
import app.utils.CallEventModules;
import app.call.listeners.CallListener;
import app.call.manager.CallLogger;
import app.call.manager.CallManager;
import app.call.manager.CallManagerImpl;
import app.call.manager.JanusStateChecker;
import app.call.registration.RegistrationSignallingClientImpl;
import app.call.registration.RegistrationStarter;
import app.call.session.CallSessionManager;
import app.call.signalling.CallSignalling;
import app.call.signalling.CallSignallingClient;
import app.call.socket.CallEventDecoder;
import app.call.socket.CallSocketServiceListener;
import app.call.socket.JanusHostSelectionInterceptor;
import app.call.socket.JanusSocketConfig;
import app.callaudio.CallSoundManager;
import app.calls.forwarding.CallForwardingRepository;
import app.calls.forwarding.CallSettingsProviderImpl;
import app.callsettings.CallSettingsApi;
import app.callsettings.RemoteCallSettingsService;
import app.chat.history.PresenceSubscriptionStateHandler;
import app.chat.remote.ChatByUserApi;
import app.chat.remote.ChatHistoryApi;
import app.chat.remote2.ChatByUserRemoteService;
import app.chat.remote2.RemoteByUserApi;
import app.chat.remote2.RemoteChatHistoryApi;
import app.chat.remote2.RemoteChatHistoryService;
import app.chat.sync.CallHistorySyncDependencies;
import app.chat.sync.SyncDependencies;
import app.config.UserProvider;
import app.config.UserProviderImpl;
import app.connection.Connection2;
import app.connection.ConnectionImpl;
import app.connection.ConnectionProvider;
import app.connectivity.EmergencyNumbers;
import app.connectivity.InternetStateProvider;
import app.connectivity.LogArchiver;
import app.contact.matching.ContactMatchingProvider;
import app.contact.matching.ContactMatchingProviderImpl;
import app.credentials.CredentialStore;
import app.credentials.CredentialStoreInterface;
import app.data.result2.NetworkRequesterImpl;
import app.data.result2.ResultFlowFactory;
import app.di.cache.CachedProviders;
import app.dtmf.ToneDigitPlayer;
import error.message.ErrorMessageMapper;
import app.events.mapper.ExternalEventBus;
import app.events.mapper.ExternalEventBusImpl;
import app.events.mapper.ExternalEventMapper;
import app.favorites.FavoritesApi;
import app.favorites.RemoteFavoritesService;
import app.favorites2.AddressStore;
import app.favorites2.BackupStore;
import app.favorites2.ContactDao;
import app.favorites2.CounterStore;
import app.favorites2.FavoriteDao;
import app.favorites2.LocalDataStore;
import app.favorites2.SettingsStore;
import app.favorites2.SyncStore;
import app.favorites2.SyncTimeStore;
import favorites4.FavoritesProvider;
import favorites4.FavoritesProviderImpl;
import favorites4.FavoritesProviderMapper;
import app.fcm.FcmTokenProvider;
import app.fcm.FcmTokenProviderImpl;
import app.feature.toggles.FeatureToggleStore;
import app.feature.toggles.FeatureToggleStoreImpl;
import app.flags.FeatureFlagRepository;
import app.flags.FeatureFlags;
import app.group.GroupProvider;
import app.group.GroupProviderImpl;
import app.group.GroupProviderMapper;
import app.group.remote.GroupApi;
import app.group.remote2.CSLRemoteGroupService;
import app.internalevent.FlowInternalEventBus;
import app.internalevent.InternalEventBus;
import app.janus.DataStoreJanusUrlsStore;
import app.janus.JanusUrlsStore;
import session.SessionStarter;
import preferences.PreferencesStore;
import app.mirerio.LiveServiceEventDecoder;
import app.mirerio.MireRioSocketConfig;
import app.mirerio.MireRioSocketListener;
import app.mappers.AccessMapper;
import app.mappers.CallLogMapper;
import app.mappers.CallSettingsMapper;
import app.mappers.ChatGroupMapper;
import app.mappers.ConferenceMapper;
import app.mappers.CurrentUserMapper;
import app.mappers.MembershipMapper;
import app.mappers.ParticipantMapper;
import app.mappers.RoomMapper;
import app.mappers.UserMapper;
import message.MessageProvider;
import message.MessageProviderImpl;
import app.network.interceptor.AuthHeaderInterceptor;
import app.network.interceptor.HostSelectionInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import app.network.mfa.MfaAuthHeaderInterceptor;
import app.version.VersionManager;
import app.version.VersionManagerImpl;
import app.notifications.NotificationReceiver;
import app.notifications.NotificationReceiverImpl;
import contacts2.PhonebookContactsProvider;
import contacts2.PhonebookContactsProviderImpl;
import app.room.mapper.RoomMappers;
import app.room.mapper.RoomProviderImpl;
import app.room.mapper.RoomRepository;
import app.room.remote.RoomApi;
import app.room.remote.RemoteRoomService;
import obtavo.ObtaVoBus;
import obtavo.ObtaVoBusImpl;
import app.search.SearchProvider;
import app.search.SearchProviderImpl;
import app.search2.SearchApi;
import app.search2.CSLRemoteSearchService;
import tokenauth.TokenAuthServiceImpl;
import app.socket.SocketReconnectStrategy;
import app.socket.message.ExternalEventConfig;
import app.socket.message.ExternalEventDecoder;
import app.socket.message.MessageSocketServiceListener;
import callhistory.CallHistoryDataStoreBuilder;
import callhistory.Chat121DataStoreBuilder;
import callhistory.ChatGroupDataStoreBuilder;
import callhistory.ChatHistoryDataStoreBuilder;
import app.stores.convertors.CallConversions;
import app.stores.convertors.ChatConversions;
import app.stores.convertors.ChatHistoryConversions;
import app.stores.convertors.GroupConversions;
import app.tasks3.TaskScheduler;
import app.tasks3.WorkManagerTaskScheduler;
import telecom.PhoneAccountManager;
import telecom.TelecomBroadcaster;
import app.urls.DataStoreCSLUrlStore;
import app.urls.PreferenceStore;
import storage.DataStoreCslUrlProvider;
import preferences.PreferencesStore;
import sensors.SensorsManager;
import sensors.SensorsManagerImpl;
import app.voicemail.remote.CallProvider;
import app.voicemail.remote.CallProviderImpl;
import app.voicemail.remote.ServiceHolder;
import app.voicemail.store.DataStoreVoicemail;
import app.voicemail.store.VoicemailRepository;
import app.worker.RemoteEventModule;
import audio.player.RingtoneController;
import audio.player.RingtoneManagerImpl;
import call.event.CallEventBus;
import call.event.FlowCallEventBus;
import csl.status.CslStatusService;
import csl.status.StatusApi;
import di.modules.DependencyModule;
import di.modules.JsonConfigurations;
import firebase.RemoteConfigManager;
import firebase.RemoteConfigManagerImpl;
import initializers.AnalyticsNotificationInitializer;
import initializers.CoilInitializer;
import initializers.CredentialStoreInitializer;
import initializers.FirebasePerformanceInitializer;
import initializers.InitializerRegistry;
import initializers.JanusTimberInitializer;
import initializers.LifecycleListenerInitializer;
import app.janus.info.JanusInfoApi;
import app.janus.info.RemoteInfoSource;
import janus.json.EventsSerializationModule;
import local.services.LocalCallServiceImpl;
import local.services.LocalChatHistoryServiceImpl;
import local.services.LocalChatServiceImpl;
import local.services.LocalFavoriteServiceImpl;
import local.services.LocalGroupServiceImpl;
import local.services.LocalMessageServiceImpl;
import local.services.LocalRoomAccessServiceImpl;
import local.services.LocalRoomServiceImpl;
import local.services.LocalUserServiceImpl;
import mfa2.CSLRemoteMfaService;
import mfa2.MfaApi;
import notification2.NotificationDispatcher;
import notification2.NotificationDispatcherImpl;
import remote.callservice.CallRemoteApi;
import remote.callservice.CslCallServiceApi;
import remote.callservice.CSLRemoteCallService;
import remote.http.HttpLogger;
import remote.http.JanusHostInterceptor;
import remote.presence.RemotePresenceServiceImpl;
import remote.token.CSLRemoteTokenService;
import remote.token.CslTokenApi;
import remote.token.RemoteTokenService;
import remote.user.CslRemoteUserService;
import remote.user.CslUserServiceApi;
import remote.user.UserApi;
import util.log.ConsoleLogger;
import voicemail.VoicemailDataStoreProvider;
import webrtc.call.WebRTCCallClient;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

import retrofit2.Retrofit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import uk.co.prilano.horizon.HorizonApp;
import uk.co.prilano.horizon.data.local.db.HorizonDB;
import uk.co.prilano.horizon.data.receiver.NotificationIncomingCallReceiver;
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent;
import uk.co.prilano.horizon.data.worker.HandleIncomingCallWorker;
import uk.co.prilano.horizon.data.workers.CallLogDataSyncWorker;
import uk.co.prilano.horizon.data.workers.ChatHistoryDataSyncWorker;
import uk.co.prilano.horizon.data.workers.FavoritesDataSyncWorker;
import uk.co.prilano.horizon.data.workers.IncomingCallWorker;
import uk.co.prilano.horizon.data.workers.JanusCheckWorker;
import uk.co.prilano.horizon.data.workers.LogOutWorker;
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent;
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent;
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReadReceiver;
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReplyReceiver;
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReadReceiver;
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReplyReceiver;
import uk.co.prilano.horizon.notifications.receivers.NotificationOngoingCallReceiver;
import uk.co.prilano.horizon.notifications.receivers.NotificationRoomRequestReceiver;
import uk.co.prilano.horizon.ui.screens.core.services.AppProcessLifecycleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import java.time.Duration;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import dagger.internal.SingleCheck;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;

public final class AppComponent extends ActivityInjectorBase {

    public final AppComponent selfComponent = this;

    public final ApplicationContextModule appModule;

    public Provider<Logger2> analytics;

    public Provider<CredentialStoreInterface> credentialsStore;

    public Provider<CoroutineScope> scope;

    public Provider<InternetStateProvider> internetStateProvider;

    public Provider<CoroutineScope> ioScope;

    public Provider<PreferenceStore> urlsStore;

    public Provider<InternalEventBus> internalEventBus;

    public Provider<ResultFlowFactory> networkRequester;

    public Provider<HorizonDB> horizonDb;

    public Provider<AddressStore> localUserService;

    public Provider<FcmTokenProvider> fcmTokenProvider;

    public Provider<JanusUrlsStore> janusUrlsStore;

    public Provider<PhonebookContactsProvider> phonebookContactsProvider;

    public Provider<LocalDataStore> localGroupService;

    public Provider<VoicemailRepository> voicemailStore;

    public Provider<SettingsStore> localRoomService;

    public Provider<CounterStore> localRoomAccessService;

    public Provider<SyncStore> localCallService;

    public Provider<NotificationDispatcher> notificationDispatcher;

    public Provider<ExternalEventBus> externalEventBus;

    public Provider<Connection2<ExternalEvent>> externalEventStream;

    public Provider<PresenceSubscriptionStateHandler> authSession;

    public Provider<RemoteConfigManager> configProvider;

    public Provider<CallEventBus> callEventBus;

    public Provider<Connection2<CallIncomingEvent>> socketService;

    public Provider<RegistrationStarter> registrationSignallingClient;

    public Provider<CallSignalling> callSignallingClient;

    public Provider<CoroutineScope> callScope;

    public Provider<SensorsManager> sensorsManager;

    public Provider<RingtoneController> ringtoneManager;

    public Provider<CallManager> callManager;

    public Provider<JanusStateChecker> callService;

    public Provider<NotificationReceiver> notificationHelper;

    public Provider<FavoriteDao> localFavoritesService;

    public Provider<FavoritesProvider> favoritesProvider;

    public Provider<CallHistorySyncDependencies> callRepository;

    public Provider<Object> callLogWorkerFactory;

    public Provider<SyncTimeStore> localChatHistoryService;

    public Provider<SyncDependencies> chatRepository;

    public Provider<Object> chatHistoryWorkerFactory;

    public Provider<Object> favoritesWorkerFactory;

    public Provider<Object> handleIncomingCallWorkerFactory;

    public Provider<Object> incomingCallWorkerFactory;

    public Provider<Object> janusCheckWorkerFactory;

    public Provider<Object> logOutWorkerFactory;

    public Provider<BackupStore> localRoomsStore;

    public Provider<MessageProvider> messageRepository;

    public Provider<ContactDao> localChatService;

    public Provider<Chat121DataStoreBuilder> chatListStore;

    public Provider<ChatGroupDataStoreBuilder> groupListStore;

    public Provider<ObtaVoBus> obtaVoBus;

    public Provider<Connection2<MireRioEvent>> mireRioEventBus;

    public Provider<CallHistoryDataStoreBuilder> callListStore;

    public Provider<ContactMatchingProvider> favoritesStore;

    public Provider<ChatHistoryDataStoreBuilder> groupChatStore;

    public Provider<FeatureToggleStore> featureFlags;

    public Provider<FeatureFlags> configFlagsProvider;

    /**
     * Each field is registered with a number that picks its case in SwitchingProvider.get(). The
     * numbers do not follow field order: urlsStore is 6 while ioScope is 7. A number with no
     * matching case fails only later, with an AssertionError on the first get(). SwitchingProvider
     * reads this component's fields when get() runs. So no get() may happen before the last
     * assignment below, or a case can find a field that is still null.
     */
    public AppComponent(ApplicationContextModule appModuleParam) {
        appModule = appModuleParam;
        analytics = CachedProviders.create(this, 0);
        credentialsStore = CachedProviders.create(this, 1);
        scope = CachedProviders.create(this, 3);
        internetStateProvider = CachedProviders.create(this, 4);
        ioScope = CachedProviders.create(this, 7);
        urlsStore = CachedProviders.create(this, 6);
        internalEventBus = CachedProviders.create(this, 8);
        networkRequester = CachedProviders.create(this, 5);
        horizonDb = CachedProviders.create(this, 10);
        localUserService = CachedProviders.create(this, 9);
        fcmTokenProvider = CachedProviders.create(this, 11);
        janusUrlsStore = CachedProviders.create(this, 12);
        phonebookContactsProvider = CachedProviders.create(this, 13);
        localGroupService = CachedProviders.create(this, 15);
        voicemailStore = CachedProviders.create(this, 16);
        localRoomService = CachedProviders.create(this, 17);
        localRoomAccessService = CachedProviders.create(this, 19);
        localCallService = CachedProviders.create(this, 20);
        notificationDispatcher = CachedProviders.create(this, 18);
        externalEventBus = CachedProviders.create(this, 14);
        externalEventStream = CachedProviders.create(this, 2);
        authSession = CachedProviders.create(this, 21);
        configProvider = CachedProviders.create(this, 22);
        callEventBus = CachedProviders.create(this, 27);
        socketService = CachedProviders.create(this, 26);
        registrationSignallingClient = CachedProviders.create(this, 25);
        callSignallingClient = CachedProviders.create(this, 28);
        callScope = CachedProviders.create(this, 29);
        sensorsManager = CachedProviders.create(this, 31);
        ringtoneManager = CachedProviders.create(this, 30);
        callManager = CachedProviders.create(this, 24);
        callService = CachedProviders.create(this, 23);
        notificationHelper = CachedProviders.create(this, 32);
        localFavoritesService = CachedProviders.create(this, 36);
        favoritesProvider = CachedProviders.create(this, 35);
        callRepository = CachedProviders.create(this, 34);
        // The worker factory fields wrap a SwitchingProvider with SingleCheck.provider instead of using
        // CachedProviders.create. Their numbers, 33, 37 and 40–44, are exactly the cases that
        // return WorkerAssistedFactory factories.
        callLogWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 33));
        localChatHistoryService = CachedProviders.create(this, 39);
        chatRepository = CachedProviders.create(this, 38);
        chatHistoryWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 37));
        favoritesWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 40));
        handleIncomingCallWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 41));
        incomingCallWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 42));
        janusCheckWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 43));
        logOutWorkerFactory = SingleCheck.provider(new SwitchingProvider<>(this, 44));
        localRoomsStore = CachedProviders.create(this, 46);
        messageRepository = CachedProviders.create(this, 45);
        localChatService = CachedProviders.create(this, 48);
        chatListStore = CachedProviders.create(this, 47);
        groupListStore = CachedProviders.create(this, 49);
        obtaVoBus = CachedProviders.create(this, 51);
        mireRioEventBus = CachedProviders.create(this, 50);
        callListStore = CachedProviders.create(this, 52);
        favoritesStore = CachedProviders.create(this, 53);
        groupChatStore = CachedProviders.create(this, 54);
        featureFlags = CachedProviders.create(this, 55);
        configFlagsProvider = CachedProviders.create(this, 56);
    }

    /**
     * The two mappers come from separate createAuthUseCase calls. One goes straight into
     * CallConversions, and the other is used only inside CallLogMapper.
     */
    public static CallConversions newCallUseCase(AppComponent instance) {
        CurrentUserMapper currentUserMapper = instance.createAuthUseCase();
        CurrentUserMapper currentUserMapper2 = instance.createAuthUseCase();
        CallLogMapper callLogMapper = new CallLogMapper(currentUserMapper2);
        FavoritesProvider favorites = instance.favoritesProvider.get();
        return new CallConversions(currentUserMapper, callLogMapper, favorites);
    }

    /**
     * This has no provider field. Each caller, cases 18 and 32, gets a new CallProviderImpl with
     * its own remote call service and two AuthProviders.
     */
    public static CallProvider newCallRepository(AppComponent instance) {
        SyncStore localCalls = instance.localCallService.get();
        CallRemoteApi remoteCalls = instance.createCallService();
        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
        ServiceHolder serviceHolder = new ServiceHolder(dispatcher);
        CurrentUserMapper currentUserMapper = instance.createAuthUseCase();
        CallLogMapper callLogMapper = new CallLogMapper(currentUserMapper);
        CurrentUserMapper currentUserMapper2 = instance.createAuthUseCase();
        return new CallProviderImpl(localCalls, remoteCalls, serviceHolder, callLogMapper, currentUserMapper2);
    }

    public static CallForwardingRepository newSettingsRepository(AppComponent instance) {
        ResultFlowFactory requester = instance.networkRequester.get();
        Retrofit retrofit = instance.buildRetrofit();
        CallSettingsApi api = (CallSettingsApi) retrofit.create(CallSettingsApi.class);
        RemoteCallSettingsService remote = new RemoteCallSettingsService(requester, api);
        CallSettingsMapper mapper = new CallSettingsMapper();
        return new CallSettingsProviderImpl(remote, mapper);
    }

    public static ChatHistoryConversions newChatUseCase(AppComponent instance) {
        UserProvider userProvider = instance.createUserRepository();
        CurrentUserMapper currentUserMapper = instance.createAuthUseCase();
        ChatGroupMapper chatGroupMapper = new ChatGroupMapper();
        ParticipantMapper participantMapper = new ParticipantMapper();
        UserMapper userMapper = new UserMapper();
        return new ChatHistoryConversions(currentUserMapper, chatGroupMapper, participantMapper, userMapper, userProvider);
    }

    public static LogArchiver newConnectivityMonitor(AppComponent instance) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(instance.appModule);
        return new LogArchiver(context);
    }

    public static CallListener newTokenProvider(AppComponent instance) {
        return new CallListener(new RemotePresenceServiceImpl(RemoteEventModule.buildModule(), instance.scope.get(), instance.externalEventStream.get()));
    }

    public static ChatHistoryApi newChatRemoteSource(AppComponent instance) {
        ResultFlowFactory requester = instance.networkRequester.get();
        Retrofit retrofit = instance.buildRetrofit();
        RemoteChatHistoryApi api = (RemoteChatHistoryApi) retrofit.create(RemoteChatHistoryApi.class);
        return new RemoteChatHistoryService(requester, api);
    }

    public static ChatByUserApi newChatHistoryRemoteSource(AppComponent instance) {
        ResultFlowFactory requester = instance.networkRequester.get();
        Retrofit retrofit = instance.buildRetrofit();
        RemoteByUserApi api = (RemoteByUserApi) retrofit.create(RemoteByUserApi.class);
        return new ChatByUserRemoteService(requester, api);
    }

    public static SearchProvider newSearchRepository(AppComponent instance) {
        ResultFlowFactory requester = instance.networkRequester.get();
        Retrofit retrofit = instance.buildRetrofit();
        SearchApi api = (SearchApi) retrofit.create(SearchApi.class);
        CSLRemoteSearchService remote = new CSLRemoteSearchService(requester, api);
        AddressStore localUsers = instance.localUserService.get();
        CurrentUserMapper currentUserMapper = instance.createAuthUseCase();
        FavoritesProvider favorites = instance.favoritesProvider.get();
        return new SearchProviderImpl(remote, localUsers, currentUserMapper, favorites);
    }

    public static EmergencyNumbers newMobileNetworkMonitor(AppComponent instance) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(instance.appModule);
        return new EmergencyNumbers(context);
    }

    /**
     * The scheduler takes EventsSerializationModule.provideEventModule(), not the
     * RemoteEventModule json that the HTTP clients use.
     */
    public static TaskScheduler newNotificationPublisher(AppComponent instance) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(instance.appModule);
        Json json = EventsSerializationModule.provideEventModule();
        return new WorkManagerTaskScheduler(context, json);
    }

    public static ErrorMessageMapper newDeviceInfoProvider(AppComponent instance) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(instance.appModule);
        return new ErrorMessageMapper(context);
    }

    public final Retrofit buildRetrofit() {
        Json json = RemoteEventModule.buildModule();
        OkHttpClient client = buildHttpClient();
        PreferenceStore urls = urlsStore.get();
        MediaType mediaType = MediaType.get("application/json");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://" + urls.getHost() + "/csl/");
        builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, mediaType));
        builder.client(client);
        return builder.build();
    }

    public final GroupProvider createGroupRepository() {
        GroupApi groupApi = createGroupService();
        LocalDataStore localGroups = localGroupService.get();
        UserProvider userProvider = createUserRepository();
        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
        CurrentUserMapper currentUserMapper = createAuthUseCase();
        GroupProviderMapper mapper = new GroupProviderMapper(dispatcher, currentUserMapper);
        return new GroupProviderImpl(groupApi, localGroups, userProvider, mapper);
    }

    /**
     * This uses the same base URL, interceptor order and three 20-second timeouts as the
     * buildRetrofit path. It differs in three ways: MfaAuthHeaderInterceptor replaces
     * AuthHeaderInterceptor, logging goes through HttpLogger.LOGGER, and no ping interval is set.
     * Settings changed in buildHttpClient are not picked up here.
     */
    public final Retrofit buildMfaRetrofit() {
        Json json = RemoteEventModule.buildModule();
        CredentialStoreInterface credentials = credentialsStore.get();
        PreferenceStore urls = urlsStore.get();
        HostSelectionInterceptor hostSelectionInterceptor = new HostSelectionInterceptor(urls);
        UserAgentInterceptor sessionInterceptor = createSessionInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLogger.LOGGER);
        // Logging level chosen by the build
        loggingInterceptor.setLevel(AppExtensionsKt.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new MfaAuthHeaderInterceptor(credentials));
        clientBuilder.addInterceptor(hostSelectionInterceptor);
        clientBuilder.addInterceptor(sessionInterceptor);
        clientBuilder.addInterceptor(loggingInterceptor);
        Duration duration = Duration.ofSeconds(20L);
        clientBuilder.connectTimeout(duration);
        Duration duration1 = Duration.ofSeconds(20L);
        clientBuilder.readTimeout(duration1);
        Duration duration2 = Duration.ofSeconds(20L);
        clientBuilder.writeTimeout(duration2);
        clientBuilder.retryOnConnectionFailure(true);
        OkHttpClient client = clientBuilder.build();
        PreferenceStore urls2 = urlsStore.get();
        MediaType mediaType = MediaType.get("application/json");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://" + urls2.getHost() + "/csl/");
        Converter.Factory converterFactory = KotlinSerializationConverterFactory.create(json, mediaType);
        // The converter factory is added to the builder's list directly here, while buildRetrofit
        // adds it through builder.addConverterFactory.
        builder.converterFactories().add(converterFactory);
        builder.client(client);
        return builder.build();
    }

    public final PreferencesStore createDeviceInfoProvider() {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
        return new SharedPreferencesStore(context);
    }

    public final PreferencesStore createDeviceStorage() {
        return new SharedPreferencesStore(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    public final CallRemoteApi createCallService() {
        ResultFlowFactory requester = networkRequester.get();
        Retrofit retrofit = buildRetrofit();
        CslCallServiceApi api = (CslCallServiceApi) retrofit.create(CslCallServiceApi.class);
        return new CSLRemoteCallService(requester, api);
    }

    public final GroupApi createGroupService() {
        ResultFlowFactory requester = networkRequester.get();
        Retrofit retrofit = buildRetrofit();
        app.group.remote2.GroupApi api = retrofit.create(app.group.remote2.GroupApi.class);
        return new CSLRemoteGroupService(requester, api);
    }

    public final RemoteTokenService newTokenService() {
        CslTokenApi api = (CslTokenApi) buildRetrofit().create(CslTokenApi.class);
        return new CSLRemoteTokenService(api);
    }

    public final UserApi createUserService() {
        ResultFlowFactory requester = networkRequester.get();
        Retrofit retrofit = buildRetrofit();
        CslUserServiceApi api = (CslUserServiceApi) retrofit.create(CslUserServiceApi.class);
        return new CslRemoteUserService(requester, api);
    }

    /**
     * RoomMappers receives two CurrentUserMapper objects, one directly and one inside
     * MembershipMapper. This method is called from case 14, case 18 and the room request receiver,
     * and each of them gets its own instance.
     */
    public final RoomRepository createRoomService() {
        ResultFlowFactory requester = networkRequester.get();
        Retrofit retrofit = buildRetrofit();
        RoomApi api = (RoomApi) retrofit.create(RoomApi.class);
        RemoteRoomService remote = new RemoteRoomService(requester, api);
        SettingsStore localRooms = localRoomService.get();
        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
        CurrentUserMapper currentUserMapper = createAuthUseCase();
        ParticipantMapper participantMapper = new ParticipantMapper();
        RoomMapper roomMapper = new RoomMapper();
        ConferenceMapper conferenceMapper = new ConferenceMapper();
        AccessMapper accessMapper = new AccessMapper();
        CurrentUserMapper currentUserMapper2 = createAuthUseCase();
        MembershipMapper membershipMapper = new MembershipMapper(currentUserMapper2);
        RoomMappers mappers = new RoomMappers(roomMapper, currentUserMapper, participantMapper, conferenceMapper, membershipMapper, accessMapper, dispatcher);
        CounterStore localRoomAccess = localRoomAccessService.get();
        AddressStore localUsers = localUserService.get();
        return new RoomProviderImpl(remote, localRooms, mappers, localRoomAccess, localUsers);
    }

    /**
     * Always returns a ConnectionImpl. Cases 2, 26 and 50 cast the result to ConnectionImpl to
     * call create(), so returning another ConnectionProvider type would make them fail with
     * ClassCastException. Each call also builds a new UserProvider and a new AuthProvider.
     */
    public final ConnectionProvider createConnectionProvider() {
        CoroutineScope scopeValue = scope.get();
        InternetStateProvider internetState = internetStateProvider.get();
        UserProvider userProvider = createUserRepository();
        AuthApi authProvider = createAuthRepository();
        return new ConnectionImpl(scopeValue, internetState, userProvider, authProvider);
    }

    public final UserAgentInterceptor createSessionInterceptor() {
        CredentialStoreInterface credentials = credentialsStore.get();
        return new UserAgentInterceptor(credentials);
    }

    /**
     * Each call builds a new user service, client and AuthProvider. Callers include
     * createConnectionProvider, createGroupRepository, newChatUseCase and cases 23 and 32.
     */
    public final UserProvider createUserRepository() {
        UserApi userApi = createUserService();
        AddressStore localUsers = localUserService.get();
        CurrentUserMapper currentUserMapper = createAuthUseCase();
        CredentialStoreInterface credentials = credentialsStore.get();
        JanusUrlsStore janusUrls = janusUrlsStore.get();
        PhonebookContactsProvider phonebook = phonebookContactsProvider.get();
        PreferencesStore preferences = createDeviceStorage();
        return new UserProviderImpl(userApi, localUsers, currentUserMapper, credentials, janusUrls, phonebook, preferences);
    }

    @Override
    public final void injectNotificationChatReadReceiver(NotificationChatReadReceiver receiver) {
        receiver.scope = scope.get();
        receiver.messageProvider = messageRepository.get();
    }

    @Override
    public final void injectNotificationOngoingCallReceiver(NotificationOngoingCallReceiver receiver) {
        receiver.callManager = callManager.get();
        receiver.dispatcher = DependencyModule.provideDependency();
    }

    /**
     * This fills in the initializer registry and then the worker factory map. The list capacity of
     * 8 matches the eight add calls below.
     */
    @Override
    public final void injectHorizonApp(HorizonApp app) {
        List list = new ArrayList<>(8);
        Logger2 analyticsLogger = analytics.get();
        list.add(new AnalyticsNotificationInitializer(analyticsLogger));
        list.add(new CoilInitializer());
        CredentialStoreInterface credentials = credentialsStore.get();
        list.add(new CredentialStoreInitializer(credentials));
        list.add(new FirebasePerformanceInitializer());
        Connection2<ExternalEvent> eventConnection = externalEventStream.get();
        InternalEventBus eventBus = internalEventBus.get();
        AuthApi authProvider = createAuthRepository();
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // If Dispatchers.getMain() is null, this fails right away with this message. Case 7 makes the same
        // check on the same value.
        Objects.requireNonNull(mainDispatcher, "Cannot return null from a non-@Nullable @Provides method");
        SessionStarter foregroundNotifier = new SessionStarter(eventBus, authProvider, mainDispatcher);
        NotificationDispatcher dispatcher = notificationDispatcher.get();
        PresenceSubscriptionStateHandler session = authSession.get();
        RemoteConfigManager config = configProvider.get();
        JanusStateChecker janusChecker = callService.get();
        // This listener is built here rather than taken from a provider field. Each call to this
        // method therefore makes a new listener, with a new SessionStarter and a new
        // AuthProvider.
        VersionManager versionManager = new VersionManagerImpl(eventBus, authProvider, Dispatchers.getIO());
        AppProcessLifecycleListener listener = new AppProcessLifecycleListener(eventConnection, foregroundNotifier, dispatcher, session, config, janusChecker, versionManager);
        list.add(new LifecycleListenerInitializer(listener));
        NotificationReceiver receiver = notificationHelper.get();
        list.add(new AnalyticsNotificationInitializer(receiver));
        Logger2 analyticsLogger2 = analytics.get();
        list.add(new JanusTimberInitializer(analyticsLogger2));
        JanusStateChecker janusChecker2 = callService.get();
        list.add(new JanusTimberInitializer(janusChecker2));
        // With two or more entries, the list becomes a HashSet, so the order of the add calls is
        // not kept and iteration order is the set's own. Entries fold together only when their
        // equals reports them equal. AnalyticsNotificationInitializer and JanusTimberInitializer
        // are each added twice, with different arguments.
        Set set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        app.initializers = new InitializerRegistry(set);
        // Worker factories keyed by worker class name
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(7);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.CallLogDataSyncWorker", callLogWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.ChatHistoryDataSyncWorker", chatHistoryWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.FavoritesDataSyncWorker", favoritesWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.worker.HandleIncomingCallWorker", handleIncomingCallWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.IncomingCallWorker", incomingCallWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.JanusCheckWorker", janusCheckWorkerFactory);
        mapBuilder.put("uk.co.prilano.horizon.data.workers.LogOutWorker", logOutWorkerFactory);
        Map map = mapBuilder.build();
        app.hiltWorkerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
    }

    @Override
    public final void inject(NotificationIncomingCallReceiver receiver) {
        receiver.callManager = callManager.get();
    }

    /**
     * createGroupRepository builds a new repository, with its own clients, for every receiver
     * injected here and in the group reply receiver.
     */
    @Override
    public final void injectNotificationGroupReadReceiver(NotificationGroupReadReceiver receiver) {
        receiver.scope = scope.get();
        receiver.groupProvider = createGroupRepository();
    }

    @Override
    public final void injectNotificationGroupReplyReceiver(NotificationGroupReplyReceiver receiver) {
        receiver.scope = scope.get();
        receiver.messageProvider = messageRepository.get();
        receiver.groupProvider = createGroupRepository();
        receiver.socketService = externalEventStream.get();
    }

    @Override
    public final void injectNotificationChatReplyReceiver(NotificationChatReplyReceiver receiver) {
        receiver.scope = scope.get();
        receiver.messageProvider = messageRepository.get();
        receiver.socketService = externalEventStream.get();
    }

    @Override
    public final void inject(NotificationRoomRequestReceiver receiver) {
        receiver.scope = scope.get();
        receiver.roomProvider = createRoomService();
    }

    /**
     * Each call builds three HTTP clients: one through buildRetrofit and two through
     * buildMfaRetrofit, the second of which serves CSLRemoteMfaService. Many bindings call
     * createAuthUseCase, which comes through here, so each of those gets its own AuthProvider and
     * its own clients.
     */
    public final AuthApi createAuthRepository() {
        ResultFlowFactory requester = networkRequester.get();
        Retrofit retrofit = buildRetrofit();
        Retrofit mfaRetrofit = buildMfaRetrofit();
        // CSLRemoteAuthService takes its auth API from the plain client and its MFA API from the
        // MFA client. The two APIs therefore go out through clients with different header
        // interceptors.
        CslAuthApi authApi = (CslAuthApi) retrofit.create(CslAuthApi.class);
        MfaApi mfaApi = (MfaApi) mfaRetrofit.create(MfaApi.class);
        CSLRemoteAuthService remoteAuth = new CSLRemoteAuthService(requester, authApi, mfaApi);
        MfaApi mfaApi2 = (MfaApi) buildMfaRetrofit().create(MfaApi.class);
        CSLRemoteMfaService remoteMfa = new CSLRemoteMfaService(mfaApi2);
        CredentialStoreInterface credentials = credentialsStore.get();
        AddressStore localUsers = localUserService.get();
        Json json = RemoteEventModule.buildModule();
        AuthMapper authMapper = new AuthMapper(json);
        PreferenceStore urls = urlsStore.get();
        FcmTokenProvider fcmTokens = fcmTokenProvider.get();
        return new AuthProviderImpl(remoteAuth, remoteMfa, localUsers, authMapper, credentials, urls, fcmTokens);
    }

    /**
     * Each call makes a new AuthProvider. Two mappers from two calls are separate objects, each
     * holding its own provider.
     */
    public final CurrentUserMapper createAuthUseCase() {
        AuthApi authProvider = createAuthRepository();
        return new CurrentUserMapper(authProvider);
    }

    /**
     * Every call makes a new client. It is used by buildRetrofit and by case 2 for the external
     * event socket config.
     */
    public final OkHttpClient buildHttpClient() {
        CredentialStoreInterface credentials = credentialsStore.get();
        PreferenceStore urls = urlsStore.get();
        HostSelectionInterceptor hostSelectionInterceptor = new HostSelectionInterceptor(urls);
        UserAgentInterceptor sessionInterceptor = createSessionInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
        // Logging level chosen by the build
        loggingInterceptor.setLevel(AppExtensionsKt.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors are added in this order: auth header, host selection, session, then logging
        // last. buildMfaRetrofit and the Janus client in case 23 use the same order.
        clientBuilder.addInterceptor(new AuthHeaderInterceptor(credentials));
        clientBuilder.addInterceptor(hostSelectionInterceptor);
        clientBuilder.addInterceptor(sessionInterceptor);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.retryOnConnectionFailure(true);
        Duration duration = Duration.ofSeconds(20L);
        clientBuilder.connectTimeout(duration);
        Duration duration1 = Duration.ofSeconds(20L);
        clientBuilder.readTimeout(duration1);
        Duration duration2 = Duration.ofSeconds(20L);
        clientBuilder.writeTimeout(duration2);
        // Connection ping interval of 15 seconds
        Duration pingInterval = Duration.ofSeconds(15L);
        // The interval is passed in milliseconds under the name "interval": 15 seconds becomes
        // 15000.
        long pingIntervalMillis = pingInterval.toMillis();
        clientBuilder.pingInterval(pingIntervalMillis, TimeUnit.MILLISECONDS);
        return clientBuilder.build();
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl(selfComponent);
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilderImpl(selfComponent);
    }

    /** Creates the binding identified by providerId. */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int providerId;

        public SwitchingProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Each case reads its dependencies when it runs, either from provider fields or from
            // create*, build* and new* methods. The methods build new objects on every call,
            // including a new HTTP client each time buildRetrofit or buildHttpClient runs. Only
            // the provider fields can hand back an object that was built before.
            switch (providerId) {
                case 0:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CrashlyticsLogger crashlyticsLogger = new CrashlyticsLogger();
                        AnalyticsLogger analyticsLogger = new AnalyticsLogger();
                        return (T) new CompositeLogger(context, crashlyticsLogger, analyticsLogger);
                    }
                case 1:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        Json json = EventsSerializationModule.provideEventModule();
                        return (T) new CredentialStore(context, json);
                    }
                // This is the external event socket stream. It reads externalEventBus (14), which
                // in turn reaches notificationDispatcher (18). urlsStore is fetched twice, once
                // for the config and once for the listener.
                case 2:
                    {
                        ConnectionProvider connectionProvider = component.createConnectionProvider();
                        Json json = EventsSerializationModule.provideEventJson();
                        ExternalEventDecoder decoder = new ExternalEventDecoder(json);
                        PreferenceStore urls = component.urlsStore.get();
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        OkHttpClient client = component.buildHttpClient();
                        ExternalEventConfig config = new ExternalEventConfig(urls, credentials, client);
                        ExternalEventBus externalBus = component.externalEventBus.get();
                        InternalEventBus internalBus = component.internalEventBus.get();
                        PreferenceStore cslUrls = component.urlsStore.get();
                        MessageSocketServiceListener listener = new MessageSocketServiceListener(externalBus, internalBus, cslUrls);
                        SocketReconnectStrategy reconnectStrategy = new SocketReconnectStrategy();
                        return (T) ((ConnectionImpl) connectionProvider).create(config, decoder, listener, reconnectStrategy);
                    }
                // This scope is built from SupervisorJob() and DependencyModule's dispatcher. Cases 7
                // and 29 build their scopes the same way on other dispatchers, so scope, ioScope
                // and callScope are three separate objects.
                case 3:
                    {
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        return (T) CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
                    }
                case 4:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new InternetStateProvider(context, scopeValue);
                    }
                // The token and status services are built straight from buildRetrofit, which does
                // not touch networkRequester. That matters because networkRequester is the binding
                // this case builds. Reaching it here, for example through createCallService or
                // createUserService, would re-enter this case while it is still running.
                case 5:
                    {
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        RemoteTokenService tokenService = component.newTokenService();
                        StatusApi statusApi = (StatusApi) component.buildRetrofit().create(StatusApi.class);
                        CslStatusService statusService = new CslStatusService(statusApi);
                        InternalEventBus internalBus = component.internalEventBus.get();
                        PreferenceStore urls = component.urlsStore.get();
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        return (T) new NetworkRequesterImpl(credentials, tokenService, statusService, internalBus, urls, internetState);
                    }
                case 6:
                    {
                        // The left side of every test is the literal "RELEASE". So only the third
                        // branch can be taken, and the list always holds the single host given to
                        // CollectionsKt.listOf. The QA, DEBUG and eight-node lists are never chosen with these
                        // literals.
                        CoroutineScope ioScopeValue = component.ioScope.get();
                        // Server hosts depend on the build flavor
                        List list = "RELEASE".equals("QA")
                                ? CollectionsKt.listOf(new String[]{"qa01.service.example",
                                "qa02.service.example"})
                                : "RELEASE".equals("DEBUG")
                                ? CollectionsKt.listOf(new String[]{"dev01.service.example",
                                "dev02.service.example"})
                                : "RELEASE".equals("RELEASE") ? CollectionsKt.listOf("prod.service.example")
                                : CollectionsKt.listOf(new String[]{"node01.service.example",
                                "node02.service.example", "node03.service.example",
                                "node04.service.example", "node05.service.example",
                                "node06.service.example", "node07.service.example",
                                "node08.service.example"});
                        // The store behind DataStoreCslUrlProvider is opened on scope (case 3),
                        // while DataStoreCSLUrlStore itself receives ioScope (case 7).
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        DataStore dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, CollectionsKt.emptyList(), scopeValue, new DataStoreCslUrlProvider(context));
                        Json json = EventsSerializationModule.provideEventModule();
                        return (T) new DataStoreCSLUrlStore(json, list, dataStore, ioScopeValue);
                    }
                // This scope runs on Dispatchers.getMain(), the same value injectHorizonApp passes to
                // SessionStarter as mainDispatcher.
                case 7:
                    {
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                        Objects.requireNonNull(mainDispatcher, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(mainDispatcher));
                    }
                case 8:
                    {
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new FlowInternalEventBus(scopeValue);
                    }
                case 9:
                    {
                        HorizonDB db = component.horizonDb.get();
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        return (T) new LocalUserServiceImpl(db, dispatcher);
                    }
                // HorizonDB is built only here. Cases 9, 15, 17, 19, 20, 36, 39, 46 and 48 all
                // take it from horizonDb. The name "database-horizon" is passed along with
                // HorizonDB.class, so changing it gives every local store a different database
                // name.
                case 10:
                    return (T) Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), HorizonDB.class, "database-horizon").build();
                case 11:
                    {
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        return (T) new FcmTokenProviderImpl(credentials);
                    }
                case 12:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope ioScopeValue = component.ioScope.get();
                        return (T) new DataStoreJanusUrlsStore(context, ioScopeValue);
                    }
                case 13:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        return (T) new PhonebookContactsProviderImpl(context);
                    }
                // ExternalEventBusImpl receives three separate AuthProviders. One sits inside the
                // first CurrentUserMapper, one goes straight to ExternalEventMapper, and one sits
                // inside currentUserMapper2. This case also reaches notificationDispatcher (18)
                // and builds a room service of its own.
                case 14:
                    {
                        AddressStore localUsers = component.localUserService.get();
                        LocalDataStore localGroups = component.localGroupService.get();
                        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
                        CurrentUserMapper currentUserMapper = component.createAuthUseCase();
                        ParticipantMapper participantMapper = new ParticipantMapper();
                        AuthApi authProvider = component.createAuthRepository();
                        VoicemailRepository voicemail = component.voicemailStore.get();
                        ExternalEventMapper eventMapper = new ExternalEventMapper(dispatcher, currentUserMapper, participantMapper, authProvider, voicemail);
                        InternalEventBus internalBus = component.internalEventBus.get();
                        SettingsStore localRooms = component.localRoomService.get();
                        CurrentUserMapper currentUserMapper2 = component.createAuthUseCase();
                        NotificationDispatcher notifications = component.notificationDispatcher.get();
                        CoroutineScope scopeValue = component.scope.get();
                        RoomRepository rooms = component.createRoomService();
                        VoicemailRepository voicemail2 = component.voicemailStore.get();
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        return (T) new ExternalEventBusImpl(localUsers, eventMapper, localGroups, localRooms, rooms, internalBus, currentUserMapper2, notifications, voicemail2, scopeValue, context);
                    }
                case 15:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalGroupServiceImpl(db);
                    }
                // The voicemail store is opened on scope, as the CSL urls store is in case 6.
                case 16:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        DataStore dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, CollectionsKt.emptyList(), scopeValue, new VoicemailDataStoreProvider(context));
                        return (T) new DataStoreVoicemail(dataStore);
                    }
                case 17:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalRoomServiceImpl(db);
                    }
                case 18:
                    {
                        RoomRepository rooms = component.createRoomService();
                        CallProvider calls = AppComponent.newCallRepository(component);
                        AuthApi authProvider = component.createAuthRepository();
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new NotificationDispatcherImpl(rooms, calls, authProvider, context, scopeValue);
                    }
                case 19:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalRoomAccessServiceImpl(db);
                    }
                case 20:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalCallServiceImpl(db);
                    }
                // newTokenProvider reads externalEventStream, so building this handler goes
                // through case 2 whenever that provider builds.
                case 21:
                    {
                        CallListener callListener = AppComponent.newTokenProvider(component);
                        AuthApi authProvider = component.createAuthRepository();
                        return (T) new PresenceSubscriptionStateHandler(callListener, authProvider);
                    }
                case 22:
                    return (T) new RemoteConfigManagerImpl();
                case 23:
                    {
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        Json json = RemoteEventModule.buildModule();
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        JanusUrlsStore janusUrls = component.janusUrlsStore.get();
                        JanusHostInterceptor hostInterceptor = new JanusHostInterceptor(janusUrls);
                        UserAgentInterceptor sessionInterceptor = component.createSessionInterceptor();
                        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(ConsoleLogger.LOGGER);
                        loggingInterceptor.setLevel(AppExtensionsKt.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.addInterceptor(new AuthHeaderInterceptor(credentials));
                        clientBuilder.addInterceptor(hostInterceptor);
                        clientBuilder.addInterceptor(sessionInterceptor);
                        clientBuilder.addInterceptor(loggingInterceptor);
                        clientBuilder.retryOnConnectionFailure(true);
                        OkHttpClient client = clientBuilder.build();
                        JanusUrlsStore janusUrls2 = component.janusUrlsStore.get();
                        MediaType mediaType = MediaType.get("application/json");
                        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        retrofitBuilder.baseUrl("https://" + janusUrls2.getHost());
                        Converter.Factory converterFactory = KotlinSerializationConverterFactory.create(json, mediaType);
                        retrofitBuilder.converterFactories().add(converterFactory);
                        retrofitBuilder.client(client);
                        JanusInfoApi infoApi = (JanusInfoApi) retrofitBuilder.build().create(JanusInfoApi.class);
                        RemoteInfoSource infoSource = new RemoteInfoSource(infoApi);
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        JanusUrlsStore janusUrls3 = component.janusUrlsStore.get();
                        CallManager manager = component.callManager.get();
                        UserProvider userProvider = component.createUserRepository();
                        return (T) new JanusStateChecker(scopeValue, infoSource, internetState, janusUrls3, manager, userProvider);
                    }
                // CallManagerImpl pulls registration (25) and signalling (28), which both read
                // socketService (26). It also pulls notificationDispatcher (18) and
                // ringtoneManager (30). None of these cases read callManager. If one of them came
                // to depend on it, get() would recurse.
                case 24:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        // Stream type 0 is AudioManager.STREAM_VOICE_CALL, and 100 is the top of
                        // ToneGenerator's 0–100 volume range. The ToneGenerator constructor throws
                        // a RuntimeException when the platform cannot create it, and that
                        // exception propagates out of this get().
                        ToneGenerator generator = new ToneGenerator(0, 100);
                        ToneDigitPlayer tonePlayer = new ToneDigitPlayer(generator);
                        CallSoundManager soundManager = new CallSoundManager(context);
                        RegistrationStarter registration = component.registrationSignallingClient.get();
                        CallSignalling signalling = component.callSignallingClient.get();
                        CredentialStoreInterface credentials2 = component.credentialsStore.get();
                        CoroutineScope callScopeValue = component.callScope.get();
                        NotificationDispatcher notifications = component.notificationDispatcher.get();
                        InternalEventBus internalBus = component.internalEventBus.get();
                        Context context1 = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        AudioRouter audioRouter = new AudioRouter(context1);
                        Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        TelecomBroadcaster telecomHelper = new TelecomBroadcaster(context2, new PhoneAccountManager(context2));
                        RingtoneController ringtone = component.ringtoneManager.get();
                        Context context3 = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        WebRTCCallClient callClient = new WebRTCCallClient(context3, credentials, tonePlayer);
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        CallLogger callLogger = new CallLogger();
                        CallSessionManager sessionManager = new CallSessionManager();
                        return (T) new CallManagerImpl(callScopeValue, callClient, registration, signalling, sessionManager, credentials2, notifications, internalBus, audioRouter, soundManager, ringtone, telecomHelper, internetState, callLogger);
                    }
                case 25:
                    {
                        // This reads socketService (26) and callEventBus (27), and never
                        // callManager, so case 24 can depend on it.
                        Connection2<CallIncomingEvent> socket = component.socketService.get();
                        CallEventBus eventBus = component.callEventBus.get();
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        Json json = CallEventModules.createSerializersModule();
                        CoroutineScope ioScopeValue = component.ioScope.get();
                        return (T) new RegistrationSignallingClientImpl(socket, eventBus, credentials, json, ioScopeValue);
                    }
                // The call socket client carries only the Janus host interceptor, plus the value
                // 6000 set under the name "timeout". It has no auth header, session or logging
                // interceptor, and JanusSocketConfig receives the credentials separately.
                case 26:
                    {
                        ConnectionProvider connectionProvider = component.createConnectionProvider();
                        Json json = CallEventModules.createSerializersModule();
                        CallEventDecoder decoder = new CallEventDecoder(json);
                        JanusUrlsStore janusUrls = component.janusUrlsStore.get();
                        JanusHostSelectionInterceptor hostInterceptor = new JanusHostSelectionInterceptor(janusUrls);
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.addInterceptor(hostInterceptor);
                        clientBuilder.callTimeout(6000L, TimeUnit.MILLISECONDS);
                        OkHttpClient client = clientBuilder.build();
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        JanusSocketConfig config = new JanusSocketConfig(client, credentials);
                        CallEventBus eventBus = component.callEventBus.get();
                        JanusUrlsStore janusUrls2 = component.janusUrlsStore.get();
                        CallSocketServiceListener listener = new CallSocketServiceListener(eventBus, janusUrls2);
                        SocketReconnectStrategy reconnectStrategy = new SocketReconnectStrategy();
                        return (T) ((ConnectionImpl) connectionProvider).create(config, decoder, listener, reconnectStrategy);
                    }
                case 27:
                    {
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new FlowCallEventBus(scopeValue);
                    }
                case 28:
                    {
                        Logger2 analyticsLogger = component.analytics.get();
                        CredentialStoreInterface credentials = component.credentialsStore.get();
                        Connection2<CallIncomingEvent> socket = component.socketService.get();
                        Json json = CallEventModules.createSerializersModule();
                        CallEventBus eventBus = component.callEventBus.get();
                        CoroutineScope ioScopeValue = component.ioScope.get();
                        return (T) new CallSignallingClient(analyticsLogger, credentials, eventBus, socket, json, ioScopeValue);
                    }
                case 29:
                    {
                        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
                        return (T) CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
                    }
                case 30:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        PreferencesStore preferences = component.createDeviceStorage();
                        CoroutineScope scopeValue = component.scope.get();
                        SensorsManager sensors = component.sensorsManager.get();
                        return (T) new RingtoneManagerImpl(context, preferences, scopeValue, sensors);
                    }
                case 31:
                    {
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new SensorsManagerImpl(context, scopeValue);
                    }
                case 32:
                    {
                        TaskScheduler taskScheduler = AppComponent.newNotificationPublisher(component);
                        NotificationDispatcher notifications = component.notificationDispatcher.get();
                        UserProvider userProvider = component.createUserRepository();
                        CallProvider calls = AppComponent.newCallRepository(component);
                        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new NotificationReceiverImpl(taskScheduler, notifications, userProvider, calls, context, scopeValue);
                    }
                // This returns a factory, not a worker. callRepository is read only inside create(),
                // when a worker is created. Building the factory map in injectHorizonApp therefore
                // does not build the call sync dependencies.
                case 33:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new CallLogDataSyncWorker(SwitchingProvider.this.component.callRepository.get(), context, parameters);
                        }
                    };
                case 34:
                    {
                        CallRemoteApi remoteCalls = component.createCallService();
                        SyncStore localCalls = component.localCallService.get();
                        CallConversions conversions = AppComponent.newCallUseCase(component);
                        return (T) new CallHistorySyncDependencies(remoteCalls, localCalls, conversions);
                    }
                // This case reads networkRequester and builds a client of its own.
                // FavoritesProviderMapper and FavoritesProviderImpl each get their own
                // CurrentUserMapper.
                case 35:
                    {
                        ResultFlowFactory requester = component.networkRequester.get();
                        Retrofit retrofit = component.buildRetrofit();
                        FavoritesApi api = (FavoritesApi) retrofit.create(FavoritesApi.class);
                        RemoteFavoritesService remote = new RemoteFavoritesService(requester, api);
                        FavoriteDao localFavorites = component.localFavoritesService.get();
                        CoroutineDispatcher dispatcher = EventsSerializationModule.provideSerializationBinding();
                        CurrentUserMapper currentUserMapper = component.createAuthUseCase();
                        FavoritesProviderMapper mapper = new FavoritesProviderMapper(dispatcher, currentUserMapper);
                        CurrentUserMapper currentUserMapper2 = component.createAuthUseCase();
                        AddressStore localUsers = component.localUserService.get();
                        PhonebookContactsProvider phonebook = component.phonebookContactsProvider.get();
                        return (T) new FavoritesProviderImpl(remote, localFavorites, mapper, currentUserMapper2, localUsers, phonebook);
                    }
                case 36:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalFavoriteServiceImpl(db);
                    }
                case 37:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new ChatHistoryDataSyncWorker(SwitchingProvider.this.component.chatRepository.get(), context, parameters);
                        }
                    };
                case 38:
                    {
                        ChatHistoryApi remoteChats = AppComponent.newChatRemoteSource(component);
                        SyncTimeStore localChatHistory = component.localChatHistoryService.get();
                        ChatHistoryConversions conversions = AppComponent.newChatUseCase(component);
                        return (T) new SyncDependencies(remoteChats, localChatHistory, conversions);
                    }
                case 39:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalChatHistoryServiceImpl(db);
                    }
                case 40:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new FavoritesDataSyncWorker(SwitchingProvider.this.component.favoritesProvider.get(), context, parameters);
                        }
                    };
                // Every HandleIncomingCallWorker gets its own TokenAuthServiceImpl, built on this call
                // with a new token service, a new client and a new AuthProvider.
                case 41:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            CallManager manager = SwitchingProvider.this.component.callManager.get();
                            AppComponent owner = SwitchingProvider.this.component;
                            CredentialStoreInterface credentials = owner.credentialsStore.get();
                            RemoteTokenService tokenService = owner.newTokenService();
                            Json json = RemoteEventModule.buildModule();
                            AuthMapper authMapper = new AuthMapper(json);
                            AuthApi authProvider = owner.createAuthRepository();
                            InternalEventBus internalBus = owner.internalEventBus.get();
                            TokenAuthServiceImpl sessionRefresher = new TokenAuthServiceImpl(credentials, tokenService, authMapper, authProvider, internalBus);
                            FavoritesProvider favorites = SwitchingProvider.this.component.favoritesProvider.get();
                            return new HandleIncomingCallWorker(manager, sessionRefresher, favorites, context, parameters);
                        }
                    };
                case 42:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new IncomingCallWorker(SwitchingProvider.this.component.callManager.get(), EventsSerializationModule.provideEventModule(), context, parameters);
                        }
                    };
                case 43:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            return new JanusCheckWorker(SwitchingProvider.this.component.callService.get(), context, parameters);
                        }
                    };
                case 44:
                    return (T) new WorkerAssistedFactory() {
                        @Override
                        public final ListenableWorker create(Context context, WorkerParameters parameters) {
                            // Each LogOutWorker gets a newly built AuthProvider.
                            return new LogOutWorker(SwitchingProvider.this.component.createAuthRepository(), context, parameters);
                        }
                    };
                case 45:
                    {
                        ChatByUserApi remoteChats = AppComponent.newChatHistoryRemoteSource(component);
                        BackupStore localMessages = component.localRoomsStore.get();
                        AuthApi authProvider = component.createAuthRepository();
                        return (T) new MessageProviderImpl(remoteChats, localMessages, authProvider);
                    }
                case 46:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalMessageServiceImpl(db);
                    }
                // Like cases 49, 52 and 54, this takes its dispatcher from
                // DependencyModule.provideDependency(), the same call that backs scope in case 3.
                case 47:
                    {
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        ChatByUserApi remoteChats = AppComponent.newChatHistoryRemoteSource(component);
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        ContactDao localChats = component.localChatService.get();
                        AuthApi authProvider = component.createAuthRepository();
                        CurrentUserMapper currentUserMapper = component.createAuthUseCase();
                        ParticipantMapper participantMapper = new ParticipantMapper();
                        ChatConversions conversions = new ChatConversions(authProvider, currentUserMapper, participantMapper);
                        return (T) new Chat121DataStoreBuilder(dispatcher, internetState, remoteChats, localChats, conversions);
                    }
                case 48:
                    {
                        HorizonDB db = component.horizonDb.get();
                        return (T) new LocalChatServiceImpl(db);
                    }
                case 49:
                    {
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        GroupApi groupApi = component.createGroupService();
                        LocalDataStore localGroups = component.localGroupService.get();
                        CurrentUserMapper currentUserMapper = component.createAuthUseCase();
                        GroupConversions conversions = new GroupConversions(currentUserMapper);
                        return (T) new ChatGroupDataStoreBuilder(dispatcher, internetState, groupApi, localGroups, conversions);
                    }
                case 50:
                    {
                        // This client uses the builder's defaults: no interceptors, no timeouts
                        // and no ping interval.
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        OkHttpClient client = clientBuilder.build();
                        PreferencesStore urlSource = component.createDeviceStorage();
                        MireRioSocketConfig config = new MireRioSocketConfig(client, urlSource);
                        ConnectionProvider connectionProvider = component.createConnectionProvider();
                        Json json = JsonKt.Json(Json.Default, JsonConfigurations.LIVE_SERVICES);
                        LiveServiceEventDecoder decoder = new LiveServiceEventDecoder(json);
                        ObtaVoBus rooms = component.obtaVoBus.get();
                        MireRioSocketListener listener = new MireRioSocketListener(rooms);
                        SocketReconnectStrategy reconnectStrategy = new SocketReconnectStrategy();
                        Connection2 connection = ((ConnectionImpl) connectionProvider).create(config, decoder, listener, reconnectStrategy);
                        // A null from create() fails here with this message. Cases 2 and 26 return
                        // the result of create() without such a check.
                        Objects.requireNonNull(connection, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) connection;
                    }
                case 51:
                    {
                        CoroutineScope scopeValue = component.scope.get();
                        return (T) new ObtaVoBusImpl(scopeValue);
                    }
                case 52:
                    {
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        CallRemoteApi remoteCalls = component.createCallService();
                        SyncStore localCalls = component.localCallService.get();
                        CallConversions conversions = AppComponent.newCallUseCase(component);
                        return (T) new CallHistoryDataStoreBuilder(dispatcher, internetState, remoteCalls, localCalls, conversions);
                    }
                case 53:
                    {
                        FavoritesProvider favorites = component.favoritesProvider.get();
                        AddressStore localUsers = component.localUserService.get();
                        PhonebookContactsProvider phonebook = component.phonebookContactsProvider.get();
                        CurrentUserMapper currentUserMapper = component.createAuthUseCase();
                        return (T) new ContactMatchingProviderImpl(favorites, localUsers, phonebook, currentUserMapper);
                    }
                case 54:
                    {
                        CoroutineDispatcher dispatcher = DependencyModule.provideDependency();
                        InternetStateProvider internetState = component.internetStateProvider.get();
                        ChatHistoryApi remoteChats = AppComponent.newChatRemoteSource(component);
                        SyncTimeStore localChatHistory = component.localChatHistoryService.get();
                        LocalDataStore localGroups = component.localGroupService.get();
                        ChatHistoryConversions conversions = AppComponent.newChatUseCase(component);
                        return (T) new ChatHistoryDataStoreBuilder(dispatcher, internetState, remoteChats, localChatHistory, localGroups, conversions);
                    }
                case 55:
                    {
                        RemoteConfigManager config = component.configProvider.get();
                        return (T) new FeatureToggleStoreImpl(config);
                    }
                case 56:
                    {
                        RemoteConfigManager config = component.configProvider.get();
                        return (T) new FeatureFlagRepository(config);
                    }
                // Reached only for a number that some registration uses but this switch has no
                // case for.
                default:
                    throw new AssertionError(providerId);
            }
        }
    }
}
