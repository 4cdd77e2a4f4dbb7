/*
 * Follows userId when follow is true and unfollows otherwise (toggleFollow).
 */
package tech.telbebex.livechat.app.api.social

data class FollowRequest(var userId: String = "", var follow: Boolean = true)
