package app.welcome

import app.base.BaseViewModel
import app.model.ItemInfo
import tech.telbebex.livechat.app.api.other.Inform

/**
 * 举报ViewModel
 */
class InformViewModel : BaseViewModel() {
    // 举报原因
    val reportReasons = mutableListOf(
        ItemInfo(name = "本人与照片不符"),
        ItemInfo(name = "敲诈骗钱"),
        ItemInfo(name = "违反法律"),
        ItemInfo(name = "视频黑屏"),
        ItemInfo(name = "骚扰信息"),
        ItemInfo(name = "色请相关"),
        ItemInfo(name = "垃圾广告"),
        ItemInfo(name = "其他"),
    )

    /**
     * InformSubmitCoroutine reads this when it is invoked. Being a var, it can be replaced with a
     * fresh request.
     */
    var informRequest = Inform()
}
