/*
 * Exception with a fixed message for a selected call tab out of range.
 */
package uk.co.prilano.horizon.domain.entities

class CallTabOutOfRangeException : Exception("Tab selected out of range")
