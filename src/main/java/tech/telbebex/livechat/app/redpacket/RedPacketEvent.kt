package tech.telbebex.livechat.app.redpacket

import tech.telbebex.livechat.app.api.chat.RedPacketMessage

/**
 * A red-packet rain announced by the server (protocol 510).
 */
class RedPacketEvent(val message: RedPacketMessage)
