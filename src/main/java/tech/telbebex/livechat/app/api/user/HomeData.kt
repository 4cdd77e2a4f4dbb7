package tech.telbebex.livechat.app.api.user

/** A user's home page: the user, with the viewer's relation in its flags. */
data class HomeData(var user: User = User())
