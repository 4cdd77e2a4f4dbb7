package tech.telbebex.livechat.app.api.other

/**
 * The phone a sign-in comes from.
 */
data class DeviceInfo(var model: String = "", var brand: String = "", var osVersion: String = "", var imei: String = "")
