/*
 * Group screen view state: contacts start loading, and no name change is pending.
 */
package app.group.screen

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Group

data class GroupScreenState(
  val group: Group,
  val isCurrentMember: Boolean,
  val isNameChangeInProgress: Boolean = false,
  val isLoadingContacts: Boolean = true
) : ViewState
