/*
 * Holds two mutable indices, both -1 until set; a refresh runs only when they differ.
 */
package se.melravel.tvepg.epgUtils

class EpgRefreshDataStore {

    var previousChEventIndex = -1
    var selectedChEventIndex = -1
}
