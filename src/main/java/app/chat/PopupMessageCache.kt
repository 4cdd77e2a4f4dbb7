package app.chat

import java.util.ArrayList

import app.util.ContentEncoder
import tech.telbebex.livechat.app.api.chat.PopupMessage
import tech.telbebex.livechat.app.app.MyApp

object PopupMessageCache {

    @JvmField
    var popupMessages: ArrayList<PopupMessage> = ArrayList()

    @JvmStatic
    fun savePopupMessages(messageId: String, popupMessages: List<PopupMessage>) {
        val sp = MyApp.getSharedPrefs()
        // Keyed per message id, so a repeat save replaces that entry; apply() writes
        // asynchronously.
        sp.edit().putString("spPopupMessage:$messageId", ContentEncoder.gson.toJson(popupMessages)).apply()
    }
}
