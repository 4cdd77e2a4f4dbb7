package app.event

/**
 * A third-party authorisation that came back (QQ's login answer): the account's open id and the
 * access token with its lifetime in seconds.
 */
class QqAuthEvent(val openId: String?, val accessToken: String?, val expiresIn: String)
