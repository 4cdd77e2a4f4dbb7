/*
 * Holds the report screen's state: eight selectable reasons tagged with types 1 to 8, plus the
 * request that InformSubmitCoroutine later sends.
 */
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
        ItemInfo(name = "本人与照片不符", type = 1),
        ItemInfo(name = "敲诈骗钱", type = 2),
        ItemInfo(name = "违反法律", type = 3),
        ItemInfo(name = "视频黑屏", type = 4),
        ItemInfo(name = "骚扰信息", type = 5),
        ItemInfo(name = "色请相关", type = 6),
        ItemInfo(name = "垃圾广告", type = 7),
        ItemInfo(name = "其他", type = 8),
    )

    /**
     * This is read at invoke time, so any edits must finish before submission runs.
     */
    var informRequest = Inform()
}
