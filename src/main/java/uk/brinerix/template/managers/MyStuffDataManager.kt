package uk.brinerix.template.managers

/**
 * My stuff data manager
 */
class MyStuffDataManager {
    /**
     * Holds -1 until a tab index is stored.
     */
    var lastTabIndex: Int = -1
}
