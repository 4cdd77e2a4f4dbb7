package tech.telbebex.livechat.app.api.liver

/** The body of a liver's call switches: whether video (or voice) calls are taken. */
data class CallSwitchRequest(var enabled: Boolean = true)
