/*
 * Mutable holder of action bar menu flags; copy overwrites this instance's fields in place instead
 * of returning a new object.
 */
package uk.brinerix.template.models.custom

class ActionBarMenuOptions(
    var showChromecast: Boolean = false
) {
    fun copy(actionBarMenuOptions: ActionBarMenuOptions) {
        showChromecast = actionBarMenuOptions.showChromecast
    }

    companion object {
        /**
         * A new instance is built on every read, so changing one result never affects another.
         */
        val defaultActionBarMenuOptions: ActionBarMenuOptions
            get() {
                return ActionBarMenuOptions().apply {
                    showChromecast = true
                }
            }
    }
}
