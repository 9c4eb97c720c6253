/*
 * Collects the carrier name and code, a connection type label and a local IP address once, when
 * the object is built, and exposes them as read-only properties. The init block reads the
 * telephony service and then classifies the current networks. The label it gets decides where the
 * address comes from: the Wi-Fi service's connection info for "WiFi", otherwise a scan of the
 * network interfaces. Failures in that scan are logged and yield null.
 */
package kz.garroro.mobile.core.app

import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import kz.garroro.mobile.common.Log

class DeviceNetworkMeta {

    val ipAddress: String?

    val networkConnType: String?

    val operatorCode: String?

    val operatorName: String?

    init {
        this.operatorName =
            (App.context.getSystemService("phone") as? TelephonyManager)?.networkOperatorName
        // The service is looked up by name, and the safe cast means a missing service leaves the
        // operator fields null.
        val telephonyManager =
            App.context.getSystemService("phone") as? TelephonyManager
        this.operatorCode = telephonyManager?.networkOperator
        this.networkConnType = getNetworkConnectionType()
        // networkConnType must be assigned before this line because its value picks the address
        // source.
        this.ipAddress = if ("WiFi" == this.networkConnType) getNetworkIpAddress() else getIPAddress()
    }

    // Returns the first non-loopback IPv4 address of any network interface.
    private fun getIPAddress(): String? {
        try {
            var addresses: List<InetAddress>
            var i = 0
            // Interfaces are scanned in listed order and the first qualifying address wins; any
            // exception during the scan ends in the catch below.
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            while (true) {
                if (i >= interfaces.size) {
                    return null
                }
                addresses = Collections.list(interfaces[i].getInetAddresses())
                var ir = addresses.iterator()
                while (ir.hasNext()) {
                    var addr: InetAddress = (ir.next() as InetAddress)
                    if (!addr.isLoopbackAddress()) {
                        if (addr is Inet4Address) {
                            var hostAddress: String = (addr as Inet4Address).getHostAddress()
                            // A host address without ':' is returned whole; one with ':' has any
                            // '%' suffix cut off, so "fe80::1%wlan0" gives "fe80::1".
                            val isIPv4 = hostAddress.indexOf(':') < 0
                            if (isIPv4) {
                                return hostAddress
                            }
                            val delim = hostAddress.indexOf('%')
                            if (delim < 0) {
                                return hostAddress
                            }
                            return hostAddress.substring(0, delim)
                        }
                    }
                }
                i++
            }
        } catch (e: Exception) {
            Log(this).warn("Failed to get IPAddress", e)
            return null
        }
    }

    /**
     * Gives the active network's subtype name if the cellular flag ends up set, "WiFi" if only the
     * wifi flag does, and null if neither; cellular wins when both are set.
     */
    private fun getNetworkConnectionType(): String? {
        var cellular = false
        var wifi = false
        val connManager =
            App.context.getSystemService("connectivity") as ConnectivityManager
        val networks = connManager.getAllNetworks()
        val networkCount = networks.size
        var index = 0
        // Each network overwrites the flags, so the last listed network decides.
        while (true) {
            if (index >= networkCount) {
                break
            }
            val network = networks[index]
            val networkCapabilities = connManager.getNetworkCapabilities(network)
            val tempWifi =
                networkCapabilities?.hasTransport(1) ?: false
            val tempCellular =
                networkCapabilities?.hasTransport(0) ?: false
            // When NetworkInfo exists, a transport counts only if that network is connected;
            // without it, the capability flags are used as they are.
            val networkInfo = connManager.getNetworkInfo(network)
            if (networkInfo != null) {
                // For networks listed as connected Wi-Fi then connected cellular, the loop ends
                // with wifi false and cellular true, so the subtype name is returned.
                if (tempWifi && networkInfo.isConnected()) {
                    wifi = true
                } else {
                    wifi = false
                }
                if (tempCellular && networkInfo.isConnected()) {
                    cellular = true
                } else {
                    cellular = false
                }
            } else {
                wifi = tempWifi
                cellular = tempCellular
            }
            index++
        }
        Log(this).info("Cellular wifiIsConnected: " + wifi + ", isMobileConnected: " + cellular)
        if (cellular) {
            val activeNetwork = connManager.getActiveNetworkInfo()
            return activeNetwork?.getSubtypeName()
        } else if (wifi) {
            return "WiFi"
        } else {
            return null
        }
    }

    private fun getNetworkIpAddress(): String? {
        // formatIpAddress reads the int low byte first, so 0x0100A8C0 becomes 192.168.0.1.
        return Formatter.formatIpAddress((App.context.getApplicationContext().getSystemService("wifi") as WifiManager).getConnectionInfo().getIpAddress())
    }
}
