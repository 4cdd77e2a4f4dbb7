package tech.telbebex.livechat.app.api.other

/** The skin part of the beauty filter's defaults, as the backend configures it. */
class BeautySkin
