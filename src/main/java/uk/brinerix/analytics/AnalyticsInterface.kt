package uk.brinerix.analytics

/**
 * The handle of one analytics backend (Firebase, App Center), handed to each event so that an
 * event can name itself and its parameters per backend.
 */
interface AnalyticsInterface
