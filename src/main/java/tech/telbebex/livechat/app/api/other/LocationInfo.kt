package tech.telbebex.livechat.app.api.other

/**
 * Where a sign-in comes from, as the location service gave it.
 */
data class LocationInfo(
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var provinceOfGPS: String = "",
    var cityOfGPS: String = "",
    var addrStr: String = ""
)
