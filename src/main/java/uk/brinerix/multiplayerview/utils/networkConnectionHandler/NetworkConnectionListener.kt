package uk.brinerix.multiplayerview.utils.networkConnectionHandler

/**
 * Told when the device's network connection comes or goes.
 */
interface NetworkConnectionListener {
    fun onNetworkConnectionChanged(isConnected: Boolean)
}
