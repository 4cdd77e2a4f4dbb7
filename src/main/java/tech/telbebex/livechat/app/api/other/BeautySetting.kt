package tech.telbebex.livechat.app.api.other

/** The beauty filter's defaults: skin and face shape. */
data class BeautySetting(var skin: BeautySkin = BeautySkin(), var shape: BeautyShape = BeautyShape())
