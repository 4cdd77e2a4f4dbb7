/*
 * Keeps process-wide state in a singleton that is read and written from anywhere. Nothing here is
 * persisted, so it resets when the process dies and must be filled again after sign-in and config
 * loading. @JvmStatic lets Java call the members as statics. cancelCall replaces the start extra
 * instead of changing it, and the format helpers rely on appConfig for the money's name.
 */
package tech.telbebex.livechat.app.app

import android.graphics.Typeface
import java.util.Date
import java.util.Locale

import com.google.gson.JsonObject

import app.util.ContentEncoder
import tech.telbebex.livechat.app.api.QQUser
import tech.telbebex.livechat.app.api.StartExtra
import tech.telbebex.livechat.app.api.other.Ad
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.other.BeautySetting
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.api.wechat.UserInfo

/**
 * The app's state while it runs: the signed-in user, the backend's configuration, and the
 * formatters of prices, coins and money.
 */
object AppData {
    /**
     * Null until sign-in completes; userId, HomeData and Dynamic all read it.
     */
    @JvmStatic
    var currentUser: User? = null

    /**
     * Null until the config loads; until then formatCoin prints no money name, e.g. "500" rather
     * than "500金币".
     */
    @JvmStatic
    var appConfig: AppConfig? = null

    /** The ads the home list shows at its top. */
    @JvmStatic
    var ads: List<Ad> = ArrayList()

    /** The beauty filter's settings for video calls. */
    @JvmStatic
    var beautySetting: BeautySetting? = null

    /** The session token the WebSocket signs in with (the blm_token cookie). */
    @JvmStatic
    var blmToken: String = ""

    /** The signed-in user's id, "" when no one is signed in. */
    @JvmStatic
    val userId: String get() = currentUser?.id ?: ""

    /** What the app was started for, e.g. an incoming call from a notification. */
    @JvmStatic
    var startExtra: StartExtra? = null

    /**
     * Holds the moment this object was first touched, because Date() is evaluated when the object
     * initializes.
     */
    @JvmStatic
    var startUpTime: Date = Date()

    /** A message to show once the main screen opens. */
    @JvmStatic
    var notificationContent: String = ""

    /** The id of the call notification showing, 0 when none. */
    @JvmStatic
    var notifyId: Int = 0

    @JvmStatic
    var typeface: Typeface? = null

    @JvmStatic
    var baiduPushChannelId: String = ""

    /** The third-party accounts a sign-in carries. */
    @JvmStatic
    var qqUser: QQUser? = null

    @JvmStatic
    var weChatUser: UserInfo? = null

    /**
     * The caller cancelled call [callId]: when the app was started for that call, its start
     * extra is marked cancelled, so the call screen opening from it closes at once.
     */
    @JvmStatic
    fun cancelCall(callId: Long) {
        // Returns at once when the app wasn't started for anything, or (on the next line) when it
        // was started for something other than a call, which is type 1.
        val extra = startExtra ?: return
        if (extra.type != 1) return
        val call = ContentEncoder.decode(extra.json, JsonObject::class.java)
        // A missing id reads as null and never matches, so the extra of a different call is left
        // as it is.
        if (call.get("id")?.asLong == callId) {
            call.addProperty("canceled", true)
            // Builds a new StartExtra from the flagged JSON instead of mutating extra.json.
            startExtra = StartExtra(1, ContentEncoder.encode(call))
        }
    }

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
