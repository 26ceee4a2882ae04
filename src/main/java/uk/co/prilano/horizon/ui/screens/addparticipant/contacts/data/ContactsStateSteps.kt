/*
 * Bridges the contacts page's view model to a set of standalone reducer and initializer types,
 * with one extension overload per type. Each overload resolves to the setState or playEffect that
 * takes a function, passing a bound method reference. A new reducer or initializer type needs its
 * own overload here before it can be passed this way. A member with the same signature would
 * always win over an extension, so these overloads are reached only because their parameter types
 * differ.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data

import contacts.addparticipant.ClearSearchReducer
import contacts.addparticipant.ClearSelectionReducer
import contacts.addparticipant.ContactStateInitializer
import contacts.addparticipant.CreateMessageStateInitializer
import contacts.addparticipant.EmptyStateInitializer
import contacts.addparticipant.ErrorClearedStateReducer
import contacts.addparticipant.LoadingStateReducer
import contacts.addparticipant.MyContactsTitleReducer
import contacts.addparticipant.SearchQueryStateReducer
import contacts.addparticipant.SearchResultsStateReducer
import contacts.addparticipant.SelectedContactReducer

// The view model hands its reducer and effect objects to setState and playEffect as they are:
// each reducer runs its reduce, each effect builder its invoke.
internal fun AddParticipantContactsViewModel.setState(reducer: ClearSearchReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: ClearSelectionReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: ErrorClearedStateReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: LoadingStateReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: MyContactsTitleReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: SearchQueryStateReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: SearchResultsStateReducer) = setState(reducer::reduce)
internal fun AddParticipantContactsViewModel.setState(reducer: SelectedContactReducer) = setState(reducer::reduce)
/**
 * The builder's invoke is passed as a reference rather than called here, so the effect is built
 * only when playEffect runs it.
 */
internal fun AddParticipantContactsViewModel.playEffect(builder: ContactStateInitializer) = playEffect(builder::invoke)
internal fun AddParticipantContactsViewModel.playEffect(builder: CreateMessageStateInitializer) = playEffect(builder::invoke)
internal fun AddParticipantContactsViewModel.playEffect(builder: EmptyStateInitializer) = playEffect(builder::invoke)
