package se.melravel.tvepg.app

/**
 * The host's app-wide settings the guide reads: whether channel favourites are on, and the
 * decoration (a RecyclerView.ItemDecoration) of the phone channel strip.
 */
class AppGlobalSettings(
        val isChannelFavouritesActive: () -> Boolean,
        val mobileChannelsItemDecoration: () -> Any
)
