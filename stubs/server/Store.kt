// Part of stubs/server (the app's backend stand-in): its in-memory state, with a few accounts
// and livers to start from.
package server

import java.util.Date
import java.util.GregorianCalendar
import tech.telbebex.livechat.app.api.call.Appoint
import tech.telbebex.livechat.app.api.other.Ad
import tech.telbebex.livechat.app.api.other.ApkConfig
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.other.AppVersion
import tech.telbebex.livechat.app.api.other.BeautySetting
import tech.telbebex.livechat.app.api.other.Feedback
import tech.telbebex.livechat.app.api.other.Inform
import tech.telbebex.livechat.app.api.liver.VerifyRequest
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicComment
import tech.telbebex.livechat.app.api.user.User

class Store {
    /** Users by id, in sign-up order. */
    val users = LinkedHashMap<String, User>()
    val phones = HashMap<String, String>()      // phone -> user id
    val passwords = HashMap<String, String>()   // user id -> password
    val sessions = HashMap<String, String>()    // blm_token -> user id
    val smsCodes = HashMap<String, String>()    // phone -> code sent
    val thirdParty = HashMap<String, String>()  // "qq:<openId>" / "wx:<code>" -> user id
    val online = HashSet<String>()
    val follows = LinkedHashSet<Pair<String, String>>()         // (follower, followed)
    val wechatLooked = HashSet<Pair<String, String>>()          // (viewer, owner) paid
    val blacklist = LinkedHashSet<Pair<String, String>>()       // (user, blacklisted)
    val callUsers = HashMap<String, MutableSet<String>>()       // user id -> peers with call records

    var appConfig = AppConfig(appName = "LiveChat", moneyName = "金币")
    val apkConfigs = HashMap<String, ApkConfig>()
    var appVersion = AppVersion(versionName = "1.0")
    val ads = ArrayList<Ad>()
    var beautySetting = BeautySetting()
    val feedbacks = ArrayList<Pair<String?, Feedback>>()      // (user id, feedback)
    val informs = ArrayList<Pair<String, Inform>>()            // (reporter id, report)
    val dynamics = ArrayList<Dynamic>()
    val appoints = ArrayList<Appoint>()
    val verifies = HashMap<String, VerifyRequest>()             // liver id -> verification sent
    val visits = ArrayList<Triple<String, String, Date>>()     // (visitor, visited, when)
    val inviters = HashMap<String, String>()                    // invited user id -> inviter id
    val appointJoins = HashSet<Pair<Long, String>>()           // (appointment id, liver id)
    val dynamicComments = ArrayList<DynamicComment>()
    val dynamicShares = HashMap<Long, Int>()                    // post id -> times shared

    private var nextId = 10001L

    fun newId(): Long = nextId++

    /** A new account; its id is given in sign-up order. */
    fun addUser(phone: String, password: String, user: User): User {
        user.id = newId().toString()
        user.vipExpiredAt = Date()   // never VIP yet: the app reads an expiry for every user
        users[user.id] = user
        phones[phone] = user.id
        passwords[user.id] = password
        return user
    }

    /** The reserved accounts the app chats with, named as the app names them: customer service 1, system 3. */
    private val reserved = listOf("1", "3").associateWith { User(it) }

    fun user(id: String?): User = users[id] ?: reserved[id] ?: throw ApiError(404, "用户不存在")

    /** A six-digit code for phone, as an SMS would carry it. */
    fun sendSmsCode(phone: String): String {
        if (phone !in phones) throw ApiError(1, "该手机号未注册")
        return (100000 + (Math.random() * 900000).toInt()).toString().also { smsCodes[phone] = it }
    }

    init {
        ads.add(Ad("ads/1.png", null))
        val boy = addUser("13800000001", "123456", User(nickname = "阿明", gender = User.GENDER_MALE, city = "广州"))
        boy.buyCoin = 60000
        boy.birthday = GregorianCalendar(1995, 4, 20).time
        addUser("13800000002", "123456", User(nickname = "小林", gender = User.GENDER_MALE, city = "深圳")).apply {
            buyCoin = 100
            point = 100     // enough for the cheapest point-store item
            birthday = GregorianCalendar(1999, 9, 1).time
        }
        val livers = listOf("小雨" to "广州", "晴晴" to "深圳", "安安" to "广州", "可可" to "上海", "甜甜" to "北京")
        livers.forEachIndexed { i, (name, city) ->
            val liver = addUser("1390000000$i", "123456", User(nickname = name, city = city))
            liver.isLiver = true
            liver.videoPrice = 150 + 50 * i
            liver.voicePrice = 100
            liver.wechatId = "wx_liver$i"
            liver.birthday = GregorianCalendar(1996 + i, i, 10 + i).time
            liver.isAllowLiverWithdraw = i == 4     // the one liver whose guild lets them withdraw
            liver.createdAt = Date(System.currentTimeMillis() - i * 86_400_000L)
            liver.lastOnlineTime = Date(System.currentTimeMillis() - (5 - i) * 3_600_000L)
            dynamics.add(Dynamic(newId(), liver.id, null, "$name 的第一条动态", listOf(), liver.createdAt))
        }
    }
}
