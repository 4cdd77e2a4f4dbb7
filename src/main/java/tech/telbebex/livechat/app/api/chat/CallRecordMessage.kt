package tech.telbebex.livechat.app.api.chat

/** The body of a call record (protocol 6): the call's type, how it ended and its length. */
class CallRecordMessage(var callType: Int = 0, var state: Int = 0, var seconds: Long = 0)
