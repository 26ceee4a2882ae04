/*
 * Exception with a fixed message for bottom navigation preferences that are out of range.
 */
package uk.co.prilano.horizon.domain.entities

class MenuOptionOutOfRangeException : Exception("Bottom Nav preferences out of range")
