/*
 * Holds one conversation row of the Room table: the peer's profile plus the last message, its time
 * and the unread count. The relation flags are @Ignore, so they live only in memory and only the
 * User constructor fills them. Sorting puts the newest conversation first and those with no time,
 * which count as 0, last.
 */
package tech.telbebex.livechat.app.api.chat

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/**
 * A conversation: the peer's profile with the last message and the unread count.
 */
@Entity
class ChatUser(
    @PrimaryKey var id: String, var avatar: String, var nickname: String, var gender: Int, var age: Int
) : Comparable<ChatUser> {
    var lastMessage: String = ""
    var lastMessageTime: Date? = null
    var unreadCount: Long = 0
    @Ignore
    var isFriend = false
    @Ignore
    var isBlack = false
    @Ignore
    var isMeBlack = false
    /** True when exactly one of the peer and the current user is a liver. */
    @Ignore
    var xorLiver = false

    /**
     * Builds a placeholder for a peer whose profile isn't loaded yet: no avatar, gender and age 0,
     * and a nickname from User.createNickname.
     */
    constructor(userId: String) : this(userId, "", User.createNickname(userId, ""), 0, 0)

    constructor(user: User) : this(user.id, user.avatar, user.nickname, user.gender, user.getAge()) {
        isFriend = user.isFriend
        isBlack = user.isBlack
        isMeBlack = user.isMeBlack
        xorLiver = user.isLiver != (AppData.currentUser?.isLiver ?: false)
    }

    /** The newest conversation first. */
    override fun compareTo(other: ChatUser): Int =
        (other.lastMessageTime?.time ?: 0).compareTo(lastMessageTime?.time ?: 0)

    override fun toString() = "ChatUser(id=$id, nickname=$nickname, lastMessage=$lastMessage, unreadCount=$unreadCount)"
}
