package tech.telbebex.livechat.app.api

/**
 * The config page of a channel: the base URL its builds talk to.
 */
data class QutaoConfig(var baseUrl: String? = null)
