package tech.telbebex.livechat.app.api.other

/** The face-shape part of the beauty filter's defaults, as the backend configures it. */
class BeautyShape
