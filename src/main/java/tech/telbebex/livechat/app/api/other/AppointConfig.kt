package tech.telbebex.livechat.app.api.other

/**
 * The appointment settings of AppConfig.
 */
class AppointConfig
