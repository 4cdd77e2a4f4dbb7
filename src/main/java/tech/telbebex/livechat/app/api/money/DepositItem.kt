package tech.telbebex.livechat.app.api.money

import android.graphics.drawable.Drawable

import base.lib.core.common.annotation.Exclude as Persist

import app.util.ToastUtils
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

/**
 * 金币充值方案
 */
data class DepositItem(
    val id: Long = 0,
    val name: String = "",
    val price: Int = 0,
    val coin: Int = 0,
    val vipDays: Int = 0,
    val paper: Int = 0,
    val promotion: String = "",
) {

    /**
     * 类型,1:金币, 2:VIP
     */
    @Persist
    var type = 2

    /**
     * 隐藏分割线
     */
    @Persist
    var hideLine = false

    /**
     * 是否选中
     */
    @Persist
    var selected: Boolean = false

    /**
     * 赠送
     */
    val awardStr
        get() = if (type == 2 && vipDays > 0) {
            "送${vipDays}天VIP"
        } else if (type == 1 && coin > 0) {
            "送${coin}${AppData.appConfig!!.moneyName}"
        } else {
            ""
        }

    /**
     * 选中背景
     */
    val background: Drawable? get() = if (selected) ToastUtils.getDrawable(R.drawable.bg_recharge_selected) else null

    /**
     * 送纸条
     */
    val paperTip get() = "送${paper}张纸条"

    /**
     * 价格提示
     */
    val priceTip get() = "¥${price}"
}
