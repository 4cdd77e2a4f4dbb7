/*
 * A server popup; popupTime is set to the moment the object is constructed.
 */
package tech.telbebex.livechat.app.api.chat

import java.util.Date

/** A server popup: type 1 always shown (503), type 2 shown once per content (507). */
class PopupMessage(var content: String = "", var type: Int = 0) {
    var popupTime: Date = Date()
    var valid: Boolean = true
}
