/*
 * Base event type, which allows tracking by default for every manager name.
 */
package uk.brinerix.analytics.events

interface Event {
    fun shouldBeTracked(manager:String = ""): Boolean = true
}
