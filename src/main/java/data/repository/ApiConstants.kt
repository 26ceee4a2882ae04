/*
 * Declares an empty class that has only a RemoteResponse type parameter.
 */
package data.repository

class ApiConstants<RemoteResponse>
