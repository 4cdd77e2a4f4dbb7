package tech.telbebex.livechat.app.api.other

data class BeautySkin(
    var blurLevel: Float = 0.7f,
    var colorLevel: Float = 0.3f,
    var redLevel: Float = 0.3f,
    var eyeBright: Float = 0f,
    var toothWhiten: Float = 0f
)
