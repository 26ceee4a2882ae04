/*
 * Extension on the group reply receiver that passes the group's id to
 * groupProvider.setAllMessagesAsReadForGroup.
 */
package cytalin

import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReplyReceiver

suspend fun NotificationGroupReplyReceiver.markItemsAsRead(group: Group) {
    groupProvider.setAllMessagesAsReadForGroup(group.id)
}
