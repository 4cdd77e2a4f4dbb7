package tech.telbebex.livechat.app.api

/**
 * What the app was started for: type 1 is an incoming call, json its Call.
 */
data class StartExtra(val type: Int, val json: String)
