/*
 * Models a chat user whose JSON "userId" maps onto id, exposed through UserSummary. Derived
 * getters mix the record's own fields with shared AppData state: appConfig supplies paper prices
 * and the app name, currentUser decides which interaction flags are set, and formatting helpers
 * render prices and money. Ids "1", "2" and "3" are reserved; the companion recognises them and
 * the init block replaces their nickname with a fixed label. Several getters dereference
 * AppData.appConfig or AppData.currentUser with !!, so those must be set before such getters are
 * read.
 */
package tech.telbebex.livechat.app.api.user

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.user.UserSummary
import app.util.ToastUtils
import tech.telbebex.livechat.app.app.AppData

data class User(
    //用户信息
    @SerializedName("userId")
    var id: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var gender: Int = GENDER_FEMALE,
    var city: String = ""
) : UserSummary {
    var province: String = ""
    var paper: Int = 0
    var point: Int = 0

    //Vip会员
    var vip: Int = VIP_NO
    //Vip过期时间
    var vipExpiredAt: Date? = null
    var wechatId: String? = null
    var isShowWechat: Boolean = false
    var isWechatLooked: Boolean = false

    //是否是主播
    var isLiver: Boolean = false
    //是否被允许主播提现
    var isAllowLiverWithdraw: Boolean = false
    //受限过期时间
    var limitExpiredAt: Date? = null
    //语音通话单价
    var voicePrice: Int = 0
    //视频通话单价
    var videoPrice: Int = 0
    //是否接收语音通话
    var receiveVoice: Boolean = true
    //是否接收视频通话
    var receiveVideo: Boolean = true
    //主播所属工会
    var isOurSociaty: Boolean = false
    //是否是好友
    var isFriend: Boolean = false
    //是否被对方拉黑
    var isBlack: Boolean = false
    //是否已将对方拉黑
    var isMeBlack: Boolean = false

    //总共购币
    var buyCoin: Int = 0
    //总共收益
    var profitCoin: Double = 0.0

    //生日
    var birthday: Date = Date()
    //最后在线时间
    var lastOnlineTime: Date? = null
    //注册时间
    var createdAt: Date = Date()

    var topics: List<String> = mutableListOf()

    var photos: List<String> = mutableListOf()

    /**
     * Runs after the constructor properties are assigned, so a reserved id overrides whatever
     * nickname was passed in.
     */
    init {
        nickname = createNickname(id, nickname)
    }

    override fun userId(): String = id

    override fun avatar(): String = avatar

    override fun gender(): Int = gender

    fun isMale() = gender == GENDER_MALE

    fun isFemale() = gender == GENDER_FEMALE

    // string resources for the female and the male icon
    val genderIcon: String
        get() = ToastUtils.getResources().getString(if (gender == GENDER_FEMALE) 2131755167 else 2131755413)

    /**
     * True if the user still has paper, is a liver, or has bought at least the paper price; VIP
     * users are compared against vipPaperPrice instead of paperPrice.
     */
    fun hasEnoughPaper() = paper > 0 || isLiver || (if (isVip()) AppData.appConfig!!.vipPaperPrice else AppData.appConfig!!.paperPrice) <= buyCoin

    fun isVip() = vip != VIP_NO

    /**
     * Unlike isVip, this also requires an expiry strictly after now; a null vipExpiredAt counts as
     * not in use.
     */
    fun vipInUse() = vip != VIP_NO && vipExpiredAt?.after(Date()) == true

    fun vipTime(): String {
        // Throws if vipExpiredAt is null, so call it only when an expiry is known; the output has
        // the form year-month-day.
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(vipExpiredAt!!)
    }

    fun isReservedUser() = isReservedUser(id)

    fun isCustomerService() = isCustomerService(id)

    fun isBillUser() = isBillUser(id)

    fun isSystemUser() = isSystemUser(id)

    /**
     * True for non-livers, and for livers only when isOurSociaty is set.
     */
    val showSociatyApply: Boolean
        get() = !isLiver || isLiver && isOurSociaty

    val idStr: String
        get() = AppData.appConfig!!.appName+ "号码：$id"

    val idString: String
        get() = "ID：$id"

    fun getAge(): Int {
        if (birthday != null) {
            val now = Calendar.getInstance()
            // A birthday in the future yields the fixed age 20, the same value returned at the end
            // of the method.
            if (now.time.before(birthday)) {
                return 20
            }
            val yearNow = now.get(Calendar.YEAR)
            val monthNow = now.get(Calendar.MONTH)
            val dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH)
            now.time = birthday
            val yearBirth = now.get(Calendar.YEAR)
            val monthBirth = now.get(Calendar.MONTH)
            val dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH)
            var age = yearNow - yearBirth
            // Takes off one year when this year's birthday has not come yet: for a birthday on the
            // 15th of a month, checking on the 10th of that month lowers the year difference by
            // one, while checking on the 15th keeps it.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--
                } else {
                    age--
                }
            }
            return age
        }
        return 20
    }

    /**
     * Withdrawal is blocked only for livers who are neither in our sociaty nor flagged with
     * isAllowLiverWithdraw.
     */
    fun getDisableWithdraw(): Boolean = isLiver && !isOurSociaty && !isAllowLiverWithdraw

    val topicStr: String
        get() = if (topics.isEmpty()) "TA暂时没有聊天话题" else topics.joinToString("、")

    val totalCoin: Double
        get() = buyCoin + profitCoin

    val buyCoinStr: String
        get() = buyCoin.toString()

    val profitCoinStr: String
        get() = AppData.formatMoney(profitCoin)

    /**
     * Restricted while limitExpiredAt lies in the future; a null date means no restriction.
     */
    val funDisabled: Boolean
        get() = limitExpiredAt != null && limitExpiredAt!!.after(Date())

    /**
     * Depends on the signed-in user: true only when a non-liver views a liver.
     */
    val showWatch: Boolean
        get() = !AppData.currentUser!!.isLiver && isLiver

    val videoPriceStr: String
        get() = AppData.formatPrice(videoPrice)

    val voicePriceStr: String
        get() = AppData.formatPrice(voicePrice)

    fun getAgeStr(): String {
        return getAge().toString() + "岁"
    }

    fun getAgeString(): String {
        return getAge().toString()
    }

    /**
     * True only when this is another user and exactly one of the two is a liver, for example a
     * non-liver viewing a liver; the show flags below all reuse this value.
     */
    val xorLiver: Boolean get() = id != AppData.currentUser!!.id && (isLiver xor AppData.currentUser!!.isLiver)

    val showGift: Boolean get() = xorLiver

    val showVoice: Boolean get() = xorLiver

    val showVideo: Boolean get() = xorLiver

    val showFollow: Boolean get() = !isFriend && xorLiver

    val showChat: Boolean get() = xorLiver

    override fun toString(): String {
        return "User{" + "id=" + id + ", nickname='" + nickname + '\'' + ", buyCoin=" + buyCoin + ", profitCoin=" + profitCoin + ", gender=" + gender + ", vip=" + vip + ", city='" + city + '\'' + ", paper=" + paper + ", point=" + point + ", birthday=" + birthday + '}'
    }

    companion object {
        /**
         * vip等级
         */
        @JvmField
        val VIP_NO = 0
        @JvmField
        val VIP_SUPER = 1

        @JvmField
        val GENDER_UNKNOWN = 0
        /**
         * 性别：女
         */
        @JvmField
        val GENDER_FEMALE = 1
        /**
         * 性别：男
         */
        @JvmField
        val GENDER_MALE = 2


        /**
         * Maps a reserved id onto the label array by position, so id "2" picks index 1; any other
         * id keeps the given nickname.
         */
        fun createNickname(id: String, nickname: String): String {
            val arr = arrayOf("在线客服", "到账通知", "系统通知")
            return if (isReservedUser(id)) arr[Integer.parseInt(id) - 1] else nickname
        }

        @JvmStatic
        fun isReservedUser(userId: String?): Boolean {
            return "1" == userId || "2" == userId || "3" == userId
        }

        @JvmStatic
        fun isCustomerService(userId: String?): Boolean {
            return "1" == userId
        }

        @JvmStatic
        fun isBillUser(userId: String?): Boolean {
            return "2" == userId
        }

        @JvmStatic
        fun isSystemUser(userId: String?): Boolean {
            return "3" == userId
        }

        @JvmStatic
        fun containsNumber(s: String): Boolean {
            val arr = s.toCharArray()
            for (c in arr) {
                if (c >= '0' && c <= '9') {
                    return true
                }
            }
            return false
        }
    }
}
