// Stand-in for the GeoComply client library (com.geocomply.client, not served here): a
// location-verification service on the device. Only the calls GeoComplyControllerImpl makes, plus
// the device state a test or run sets (testLocation, testRegionCode, changeDeviceIp).
package com.geocomply.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * One client per application. requestGeolocation answers later, on a worker thread, through the
 * event listener: a geo packet built from the request's own data, or the error for what is
 * missing (no license, no user id, a blank custom field, no location permission, a request
 * already running, location services off and the app taking care of it).
 *
 * Packet: "geopacket?" and then key=value pairs, URL-encoded (UTF-8), joined by "&": userId,
 * reason, license, time (ms), lat, lon and acc (only when the device has a location: the
 * LocationManager's newest last known location, else [testLocation]), region (only when
 * [testRegionCode] is set), and "cf.<name>" for each custom field.
 */
class GeoComplyClient private constructor(private val context: Context) : IGeoComplyClient {

    /** The device location used when the LocationManager knows none. */
    @Volatile
    var testLocation: Location? = null

    /** A region code the device reports in its packets, e.g. "WV". */
    @Volatile
    var testRegionCode: String? = null

    private val customFields: MutableMap<String, String> = ConcurrentHashMap()
    private var eventListener: GeoComplyClientListener? = null
    private var deviceConfigListener: GeoComplyClientDeviceConfigListener? = null
    private var stopUpdatingListener: GeoComplyClientStopUpdatingListener? = null
    private var license: String? = null
    private var userId: String? = null
    private var reason: String? = null
    private var inProgress = false
    private var ipListener: GeoComplyClientIpChangeListener? = null
    private var deviceIp: String? = null
    private var unacknowledgedIp: String? = null

    @Synchronized
    override fun setEventListener(listener: GeoComplyClientListener?) {
        eventListener = listener
    }

    @Synchronized
    override fun setDeviceConfigEventListener(listener: GeoComplyClientDeviceConfigListener?) {
        deviceConfigListener = listener
    }

    @Synchronized
    override fun setStopUpdatingListener(listener: GeoComplyClientStopUpdatingListener?) {
        stopUpdatingListener = listener
    }

    /** A license is one word: null, blank or with white space is refused. */
    @Synchronized
    override fun setLicense(license: String?) {
        if (license.isNullOrBlank() || license.any { it.isWhitespace() }) {
            throw GeoComplyClientException(Error.INVALID_LICENSE_FORMAT)
        }
        this.license = license
    }

    @Synchronized
    override fun setUserId(userId: String?) {
        this.userId = userId
    }

    @Synchronized
    override fun setGeolocationReason(reason: String?) {
        this.reason = reason
    }

    override fun getCustomFields(): MutableMap<String, String> = customFields

    override fun requestGeolocation() {
        val listener: GeoComplyClientListener?
        val running: Boolean
        val license: String?
        val userId: String?
        val reason: String?
        val fields = HashMap(customFields)
        synchronized(this) {
            listener = eventListener
            running = inProgress
            inProgress = true
            license = this.license
            userId = this.userId
            reason = this.reason
        }
        worker.execute {
            if (running) {
                listener?.onGeolocationFailed(Error.GEOLOCATION_IN_PROGRESS, "A geolocation request is in progress")
                return@execute
            }
            val packet = try {
                buildPacket(license, userId, reason, fields)
            } catch (exception: GeoComplyClientException) {
                synchronized(this) { inProgress = false }
                listener?.onGeolocationFailed(exception.code, exception.message)
                return@execute
            }
            synchronized(this) { inProgress = false }
            listener?.onGeolocationAvailable(packet)
        }
    }

    /** Reports each later change of the device IP (changeDeviceIp); needs a license. */
    override fun startMyIpService(listener: GeoComplyClientIpChangeListener) {
        val license: String?
        val pendingIp: String?
        synchronized(this) {
            ipListener = listener
            license = this.license
            pendingIp = unacknowledgedIp
        }
        worker.execute {
            when {
                license == null -> listener.onMyIpFailure(
                    Error.CLIENT_LICENSE_UNAUTHORIZED.code, "License is not set", System.currentTimeMillis()
                )
                // An IP change that was reported but not acknowledged is reported again.
                pendingIp != null -> listener.onMyIpSuccess(pendingIp)
            }
        }
    }

    override fun stopMyIpService() {
        val stopped = synchronized(this) { ipListener.also { ipListener = null } }
        val listener = synchronized(this) { stopUpdatingListener }
        if (stopped != null) listener?.onStopUpdating(null, "IP service stopped")
    }

    @Synchronized
    override fun ackMyIpSuccess() {
        unacknowledgedIp = null
    }

    /** The device's IP address changes; a running IP service reports it. */
    fun changeDeviceIp(ip: String) {
        val listener = synchronized(this) {
            if (ip == deviceIp) return
            deviceIp = ip
            ipListener?.also { unacknowledgedIp = ip }
        } ?: return
        worker.execute { listener.onMyIpSuccess(ip) }
    }

    private fun buildPacket(license: String?, userId: String?, reason: String?, fields: Map<String, String>): String {
        if (license == null) throw GeoComplyClientException(Error.CLIENT_LICENSE_UNAUTHORIZED, "License is not set")
        if (userId.isNullOrBlank()) throw GeoComplyClientException(Error.UNEXPECTED, "User id is not set")
        if (fields.any { it.key.isBlank() || it.value.isBlank() }) {
            throw GeoComplyClientException(Error.INVALID_CUSTOM_FIELDS, "A custom field has no name or no value")
        }
        val permitted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!permitted) throw GeoComplyClientException(Error.PERMISSIONS_NOT_GRANTED, "Location permission is not granted")

        val values = linkedMapOf(
            "userId" to userId,
            "reason" to reason.orEmpty(),
            "license" to license,
            "time" to System.currentTimeMillis().toString(),
        )
        (deviceLocation() ?: testLocation)?.let {
            values["lat"] = it.latitude.toString()
            values["lon"] = it.longitude.toString()
            values["acc"] = it.accuracy.toString()
        }
        testRegionCode?.let { values["region"] = it }
        fields.forEach { (name, value) -> values["cf.$name"] = value }
        return PACKET_PREFIX + values.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
    }

    private fun deviceLocation(): Location? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        val disabled = buildSet {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) add(IGeoComplyClient.LocationServiceType.GPS)
            if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) add(IGeoComplyClient.LocationServiceType.NETWORK)
        }
        val listener = synchronized(this) { deviceConfigListener }
        if (disabled.size == IGeoComplyClient.LocationServiceType.entries.size &&
            listener?.onLocationServicesDisabled(disabled) == true
        ) {
            throw GeoComplyClientException(Error.REQUEST_CANCELED, "Location services are disabled")
        }
        return manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    companion object {
        const val PACKET_PREFIX = "geopacket?"

        private val worker = Executors.newSingleThreadExecutor { Thread(it, "GeoComplyClient").apply { isDaemon = true } }
        private var instance: GeoComplyClient? = null

        /** The application's client; a new application (e.g. a new test) gets a new one. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GeoComplyClient {
            val application = context.applicationContext ?: context
            return instance?.takeIf { it.context === application }
                ?: GeoComplyClient(application).also { instance = it }
        }
    }
}
