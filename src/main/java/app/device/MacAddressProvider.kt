package app.device

import java.net.NetworkInterface

/** The Wi-Fi interface's hardware address as "AA:BB:CC:DD:EE:FF", or "" when it has none. */
object MacAddressProvider {
    @JvmStatic
    fun getMacAddress(): String {
        val wlan = try {
            NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        } catch (e: Exception) {
            null
        }
        return wlan?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""
    }
}
