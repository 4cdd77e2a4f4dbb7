package tech.telbebex.livechat.app.api.other

data class BeautyShape(
    var cheekThinning: Float = 0f,
    var eyeEnlarging: Float = 0.4f,
    var intensityChin: Float = 0.3f,
    var intensityForehead: Float = 0.3f,
    var intensityNose: Float = 0.5f,
    var intensityMouth: Float = 0.4f
)
