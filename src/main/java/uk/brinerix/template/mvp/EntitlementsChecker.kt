package uk.brinerix.template.mvp

import uk.brinerix.template.managers.LiveEventsUpdateTracker

/**
 * Which of the sign-in, subscribe and play actions an asset offers: a paid asset asks an
 * anonymous or logged-out user to sign in, and a signed-in user who is not entitled to subscribe
 * when a subscription covers it; it plays when free or entitled and, for a live event, while its
 * status has something to watch (live, or finished with its recording).
 */
class EntitlementsChecker(
    val isFreeToPlay: Boolean = false,
    val hasRegularAccount: Boolean = false,
    val assetEntitled: Boolean = false,
    val liveEventStatus: LiveEventsUpdateTracker.EventStatus? = null,
    val hasSVOD: Boolean = false
) {
    val canSignIn: Boolean
        get() = !isFreeToPlay && !hasRegularAccount

    val canSubscribe: Boolean
        get() = !isFreeToPlay && hasRegularAccount && !assetEntitled && hasSVOD

    val canPlay: Boolean
        get() = (isFreeToPlay || assetEntitled) && isWatchable(liveEventStatus)

    private fun isWatchable(status: LiveEventsUpdateTracker.EventStatus?): Boolean = when (status) {
        null,
        LiveEventsUpdateTracker.EventStatus.AVAILABLE,
        LiveEventsUpdateTracker.EventStatus.DISCONNECTED,
        LiveEventsUpdateTracker.EventStatus.ERROR,
        LiveEventsUpdateTracker.EventStatus.FINISHED -> true
        else -> false
    }
}
