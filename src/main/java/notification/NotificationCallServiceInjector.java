/*
 * Hook that NotificationCallServiceBase calls in onCreate to inject a
 * NotificationOngoingCallService.
 */
package notification;

import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService;

public interface NotificationCallServiceInjector {
    void inject(NotificationOngoingCallService notificationOngoingCallService);
}
