package tech.telbebex.livechat.app.app

import java.util.Locale

import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.user.User

/**
 * The app's state while it runs: the signed-in user, the backend's configuration, and the
 * formatters of prices, coins and money.
 */
object AppData {
    @JvmStatic
    var currentUser: User? = null

    @JvmStatic
    var appConfig: AppConfig? = null

    /** Money with two decimals, e.g. 12.50. */
    @JvmStatic
    fun formatMoney(money: Double): String = String.format(Locale.CHINA, "%.2f", money)

    /** Coins followed by the money's name, e.g. 52000金币. */
    @JvmStatic
    fun formatCoin(coin: Int): String = "$coin${appConfig?.moneyName ?: ""}"

    /** A call price per minute, e.g. 150金币/分钟. */
    @JvmStatic
    fun formatPrice(price: Int): String = "${formatCoin(price)}/分钟"
}
