/*
 * Converts a custom event's parameter map into the payload that each analytics backend expects:
 * App Center properties, an Android Bundle, or a Sentry event builder. Each converter asks the
 * event for its parameters once, then copies the entries according to their runtime type. Values
 * that are not Int, Float, Double, Long, String or Boolean are skipped without error. The fixed
 * JVM name lets Java callers reach these functions as static methods on CustomEventKt.
 */
@file:JvmName("CustomEventKt")

package uk.brinerix.analytics.extensions

import android.os.Bundle

import com.microsoft.appcenter.analytics.EventProperties

import io.sentry.event.Event
import io.sentry.event.EventBuilder

import uk.brinerix.analytics.AnalyticsInterface
import uk.brinerix.analytics.events.CustomEvent

/**
 * Int and Float values are widened to Long and Double to match the property setters, so 3 is
 * stored as 3L and 1.5f as 1.5.
 */
fun CustomEvent.getAppCenterProperties(analyticsInterface: AnalyticsInterface):EventProperties{
    val properties = EventProperties()

    for ((key,value) in getParameters(analyticsInterface)) {
        when(value) {
            is Int -> properties.set(key,value.toLong())
            is Float -> properties.set(key,value.toDouble())
            is Double -> properties.set(key,value)
            is Long -> properties.set(key,value)
            is String -> properties.set(key, value)
            is Boolean -> properties.set(key,value)
        }
    }
    return properties
}

fun CustomEvent.getBundle(analyticsInterface: AnalyticsInterface):Bundle{
    val bundle = Bundle()

    for ((key,value) in getParameters(analyticsInterface)){
        when(value){
            is Int -> bundle.putInt(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Long -> bundle.putLong(key, value)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
        }
    }

    return bundle
}

/**
 * Builds a debug-level Sentry event whose message is the given name and whose tags are the
 * parameters converted to strings; for example, 2.5f becomes the tag value "2.5" and true becomes
 * "true".
 */
fun CustomEvent.getSentryTags(name: String ,analyticsInterface: AnalyticsInterface): EventBuilder {
    val eventBuilder = EventBuilder()
    eventBuilder.withLevel(Event.Level.DEBUG)
    eventBuilder.withMessage(name)
    for ((key,value) in getParameters(analyticsInterface)){
        when(value){
            is Int -> eventBuilder.withTag(key , value.toString())
            is Float -> eventBuilder.withTag(key , value.toString())
            is Double -> eventBuilder.withTag(key , value.toString())
            is Long -> eventBuilder.withTag(key , value.toString())
            is String -> eventBuilder.withTag(key, value)
            is Boolean -> eventBuilder.withTag(key , value.toString())
        }
    }
    return eventBuilder
}
