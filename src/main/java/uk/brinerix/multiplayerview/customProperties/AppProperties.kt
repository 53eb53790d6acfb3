package uk.brinerix.multiplayerview.customProperties

import android.content.Context

/**
 * The host app's properties the library reads.
 */
data class AppProperties(
    val context: Context, // the application context
    val appLanguage: String? // the app's language code, e.g. "en"
)
