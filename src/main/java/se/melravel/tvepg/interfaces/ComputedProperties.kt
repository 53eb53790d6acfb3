package se.melravel.tvepg.interfaces

/**
 * Sizes the tablet grid computes from its own size and layout: the width of a time slot, its
 * duration (ms), the time of day now (ms since midnight), the height of the channel list and the
 * margin between two programmes.
 */
interface ComputedProperties {
    val timeSlotItemWidth: Int
    val timeSlotItemDuration: Long
    val currentTimeOfDay: Long
    val availableChannelListHeight: Int
    val channelEventMargins: Int
}
