package uk.brinerix.multiplayerview.settings

import uk.brinerix.analytics.Analytics

/**
 * What every feature's settings carry: the analytics that feature reports to.
 */
interface BaseSettings {
    val analytics: Analytics
}
