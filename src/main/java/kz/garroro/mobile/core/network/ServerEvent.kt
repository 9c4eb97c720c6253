/*
 * Holds one event pushed by the server: its type string, its id, and its payload typed as T.
 */
package kz.garroro.mobile.core.network

class ServerEvent<T>(val eventType: String, val eventId: String, val eventData: T)
