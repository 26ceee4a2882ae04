/*
 * Hilt gives this builder the Service and then calls build(), which requires the service to be set
 * first. The resulting ServiceComponentImpl fills the injectable fields of three services. Most of
 * the values come from the AppComponent's providers. For FCMNotificationService, a new
 * NotificationHelper and ExternalEventDecoder are built on every inject call.
 */
package app.di;

import android.app.Service;

import app.notifications.NotificationHelper;
import app.socket.message.ExternalEventDecoder;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import janus.json.EventsSerializationModule;
import notification.FcmServiceInjector;
import notification.NotificationCallServiceInjector;
import telecom.TelecomInjector;

import uk.co.prilano.horizon.data.call.telecom.TelecomConnectionService;
import uk.co.prilano.horizon.notifications.services.FCMNotificationService;
import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService;

/**
 * Builds the component of one service; the service's base injects it from there in onCreate.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final AppComponent appComponent;

    public Service service;

    public ServiceComponentBuilderImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
        // checkNotNull throws NullPointerException on a null service immediately, instead of
        // waiting for build().
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public final ServiceComponent build() {
        // Throws IllegalStateException if service() was never called.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponentImpl(appComponent);
    }

    public static final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent,
            FcmServiceInjector, TelecomInjector, NotificationCallServiceInjector {
        public final AppComponent appComponent;

        public ServiceComponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final void inject(FCMNotificationService service) {
            // A new helper is built for every injected service. Its analytics, credentials store
            // and event bus come from AppComponent providers, and its decoder wraps the JSON
            // instance from EventsSerializationModule.
            service.helper = new NotificationHelper(appComponent.analytics.get(), appComponent.credentialsStore.get(), new ExternalEventDecoder(EventsSerializationModule.provideEventJson()), appComponent.externalEventBus.get());
            // This field comes from the AppComponent's notificationHelper provider, not from the
            // helper built on the line above.
            service.notificationReceiver = appComponent.notificationHelper.get();
        }

        @Override
        public final void injectService(TelecomConnectionService service) {
            // Reads the callManager provider at injection time; NotificationOngoingCallService
            // below reads the same provider.
            service.callManager = appComponent.callManager.get();
        }

        @Override
        public final void inject(NotificationOngoingCallService service) {
            service.callManager = appComponent.callManager.get();
        }
    }
}
