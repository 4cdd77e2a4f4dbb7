package tech.telbebex.livechat.app.api.chat

import java.util.Date

/** The body of a red-packet rain (protocol 510): when it starts and ends. */
class RedPacketMessage(var startTime: Date = Date(), var endTime: Date = Date())
