/*
 * Exception with a fixed message about failing to zip logs for reporting.
 */
package uk.co.prilano.horizon.domain.entities

class CannotCreateLogsFile : Exception("Error zipping logs for reporting")
