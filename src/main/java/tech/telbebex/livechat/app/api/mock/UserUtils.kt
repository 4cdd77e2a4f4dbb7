/*
 * Builds a mock User from an id, filling any omitted profile field with a default and fixing
 * birthday, coin balances and a creation time of now.
 */
package tech.telbebex.livechat.app.api.mock

import java.util.Date

import app.util.DateUtil

import tech.telbebex.livechat.app.api.user.User

object UserUtils {

    /**
     * JvmOverloads gives Java callers overloads for the trailing defaults; the birthday default
     * throws if DateUtil.parse returns null.
     */
    @JvmStatic
    @JvmOverloads
    fun createUser(
        id: String,
        nickname: String = "猫了个咪",
        avatar: String = "http://img.mockhost.example/album/102346/1589809856767_0.png",
        sex: Int = 1,
        city: String = "上海市",
        birthday: Date = DateUtil.parse("1999-06-01")!!
    ) = User(
        id = id,
        nickname = nickname,
        avatar = avatar,
        gender = sex,
        city = city
    ).also {
        it.birthday = birthday
        it.buyCoin = 6688
        it.profitCoin = 333.00
        it.createdAt = Date()
    }
}
