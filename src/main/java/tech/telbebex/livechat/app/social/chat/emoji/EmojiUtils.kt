/*
 * Maps emoji names to emoji characters by their place in a fixed list.
 */
package tech.telbebex.livechat.app.social.chat.emoji

import android.content.Context
import android.text.SpannableString

/** The chat's emojis: 63 names ("ee_1".."ee_63"), each one Unicode emoji (U+1F600 on). */
object EmojiUtils {
    val emojiList: List<String> = (1..63).map { "ee_$it" }

    /** The emoji text of name, or the name itself if it is not an emoji. */
    fun getEmoji(name: String): String {
        val index = emojiList.indexOf(name)
        // The name's place is added to the first code point: "ee_3" sits at index 2, giving
        // U+1F602; an unknown name comes back unchanged.
        return if (index < 0) name else String(Character.toChars(0x1F600 + index))
    }

    /** The text put in the input for emoji. */
    fun getEmojiText(context: Context, emoji: String): CharSequence = SpannableString(emoji)
}
