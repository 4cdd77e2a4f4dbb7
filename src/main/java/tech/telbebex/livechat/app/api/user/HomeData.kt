/*
 * Backs a home page view: the getters derive labels and visibility flags from the loaded user and
 * the four user lists. They read AppData.currentUser on every call, so they follow sign-in changes
 * without a reload.
 */
package tech.telbebex.livechat.app.api.user

import tech.telbebex.livechat.app.app.AppData

/**
 * A user's home page: the user, with the viewer's relation in its flags, and the users who
 * watched and visited the page and who received and sent the user's gifts.
 */
data class HomeData(
    var user: User = User(),
    var watchUsers: List<User> = listOf(),
    var visitUsers: List<User> = listOf(),
    var receiveGiftUsers: List<User> = listOf(),
    var sendGiftUsers: List<User> = listOf()
) {
    val currentUser: User? get() = AppData.currentUser

    /**
     * False when nobody is signed in, so the page then shows as someone else's.
     */
    private val isSelf: Boolean get() = currentUser?.id == user.id

    val pageLabel: String get() = if (isSelf) "我的主页" else "TA的主页"

    val coinStr: String get() = AppData.formatCoin(user.buyCoin)

    val showWeChat: Boolean get() = user.isShowWechat

    /** The WeChat id once paid for (or one's own), else hidden. */
    val wechatStr: String get() = user.wechatId ?: "******"

    /**
     * Offers the pay-to-look button only on another user's page whose WeChat id hasn't been paid
     * for yet.
     */
    val showLookWeChat: Boolean get() = !isSelf && !user.isWechatLooked

    val showCity: Boolean get() = user.city.isNotEmpty()

    val showWatch: Boolean get() = watchUsers.isNotEmpty()
    /**
     * Each more* flag equals its show* flag, and each *Str text is the message shown when its list
     * is empty.
     */
    val moreWatch: Boolean get() = showWatch
    val watchStr: String get() = "暂无人看过"

    val showVisit: Boolean get() = visitUsers.isNotEmpty()
    val moreVisit: Boolean get() = showVisit
    val visitStr: String get() = "暂无访客"

    val showReceiveGift: Boolean get() = receiveGiftUsers.isNotEmpty()
    val moreReceiveGift: Boolean get() = showReceiveGift
    val receiveGiftStr: String get() = "暂无收到的礼物"

    val showSendGift: Boolean get() = sendGiftUsers.isNotEmpty()
    val moreSendGift: Boolean get() = showSendGift
    val sendGiftStr: String get() = "暂无送出的礼物"
}
