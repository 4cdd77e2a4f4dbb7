package tech.telbebex.livechat.app.api.call

/** Creates a call to [receiverId]: type 1 video, 2 voice. */
class CreateCallRequest(var receiverId: String = "", var type: Int = 1)

/** Names one call. */
class CallIdRequest(var callId: Long = 0)

/** An in-call moderation snapshot, uploaded under [key]. */
class VideoCheckRequest(var callId: Long = 0, var key: String = "")

/** A new appointment: type 1 video, 2 voice; anonymous and same-city are for VIPs. */
class AppointCreateRequest(
    var type: Int = 1,
    var price: Int = 0,
    var isAnonymous: Boolean = false,
    var isSameCity: Boolean = false
)

/** A liver joins appointment [id]. */
class AppointJoinRequest(var id: Long = 0)
