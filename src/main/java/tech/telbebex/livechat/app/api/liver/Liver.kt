/*
 * Models one liver entry from the listing query and derives display text and an icon from its
 * four-character service code. Both derived properties treat a blank code, or one that is not
 * exactly four characters, as offline. They then read the first character for online state and the
 * second and third for video and voice, where an in-call state wins over an available one.
 */
package tech.telbebex.livechat.app.api.liver

import android.graphics.drawable.Drawable

import tech.telbebex.livechat.app.R
import app.util.ToastUtils as ResUtil

/**
 * Every property has a default, so Liver() yields an entry whose serviceStr is 不在线 and whose price
 * and rate are zero.
 */
data class Liver(
    var id: String = "",
    var nickname: String = "",
    var price: Int = 0,
    var cover: String = "",
    var service: String = "",
    var receiveRate: Int = 0
) {

    // service 为四位状态码
    // 第一位 在线
    // 第二位 视频通话使用状态 0 未开启 1 开启 2 视频中
    // 第三位 语音通话使用状态 0 未开启 1 开启 2 语音中

    val receiveRateStr: String
        get() = String.format("%d%%", receiveRate)

    val serviceStr: String
        get() {
            if (service.isBlank()) {
                return "不在线"
            }
            val chars: CharArray = service.toCharArray()
            if (chars.size != 4) {
                return "不在线"
            }
            if (chars[0] == '1') {
                // In-call checks run before availability checks, so "1211" gives 视频中 rather than
                // 可视频, and "1021" gives 语音中.
                if (chars[1] == '2') {
                    return "视频中"
                }
                if (chars[2] == '2') {
                    return "语音中"
                }
                if (chars[1] == '1') {
                    return "可视频"
                }
                if (chars[2] == '1') {
                    return "可语音"
                }
                // Online with both call modes off, e.g. "1000", falls through to 可私信.
                return "可私信"
            }
            return "不在线"
        }

    val serviceIcon: Drawable?
        get() {
            if (service.isBlank()) {
                return ResUtil.getDrawable(R.drawable.icon_chat_64)
            }
            val chars: CharArray = service.toCharArray()
            if (chars.size != 4) {
                return ResUtil.getDrawable(R.drawable.icon_chat_64)
            }
            if (chars[0] == '1') {
                // Any in-call state shows the busy icon, otherwise online shows the online icon,
                // e.g. "1110" gives on_line_64; offline or malformed codes get the chat icon.
                return if (chars[1] == '2' || chars[2] == '2') {
                    ResUtil.getDrawable(R.drawable.icon_busy_64)
                } else {
                    ResUtil.getDrawable(R.drawable.on_line_64)
                }
            }
            return ResUtil.getDrawable(R.drawable.icon_chat_64)
        }
}
