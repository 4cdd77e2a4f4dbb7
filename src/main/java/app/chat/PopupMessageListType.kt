package app.chat

import java.util.ArrayList

import com.google.gson.reflect.TypeToken
import tech.telbebex.livechat.app.api.chat.PopupMessage

// Captures the generic list type so it can be resolved at runtime.
class PopupMessageListType : TypeToken<ArrayList<PopupMessage>>()
