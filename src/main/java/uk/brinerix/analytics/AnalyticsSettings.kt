package uk.brinerix.analytics

/**
 * The settings handed to each manager's initManager when the Analytics facade starts it.
 */
open class AnalyticsSettings
