/*
 * Hook that FcmServiceBase calls in onCreate to inject an FCMNotificationService.
 */
package notification;

import uk.co.prilano.horizon.notifications.services.FCMNotificationService;

public interface FcmServiceInjector {
    void inject(FCMNotificationService fcmNotificationService);
}
