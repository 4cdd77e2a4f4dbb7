package tech.telbebex.livechat.app.api

/**
 * Posted on EventBus when a call to the backend fails (no connection, or an HTTP error).
 */
class ApiExceptionEvent(val exception: Throwable)
