package tech.telbebex.livechat.app.api.user

/** Asks for the signed-in user; the session cookie names them. */
class GetRequest
