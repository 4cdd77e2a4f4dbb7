package app.chat

import java.util.ArrayList

import app.util.ContentEncoder
import tech.telbebex.livechat.app.api.chat.PopupMessage
import tech.telbebex.livechat.app.app.MyApp

object PopupMessageCache {

    @JvmField
    var popupMessages: ArrayList<PopupMessage> = ArrayList()

    @JvmStatic
    fun savePopupMessages(userId: String, popupMessages: List<PopupMessage>) {
        val sp = MyApp.getSharedPrefs()
        // Keyed per user id, so a repeat save replaces that entry; apply() writes
        // asynchronously.
        sp.edit().putString("spPopupMessage:$userId", ContentEncoder.gson.toJson(popupMessages)).apply()
    }
}
