/*
 * Supplies a lambda that always yields the CloseContactInfo contact effect.
 */
package app.chatdetail

import app.contactinfo.ContactEffect

val constantEffectProvider : () -> ContactEffect = { ContactEffect.CloseContactInfo }
