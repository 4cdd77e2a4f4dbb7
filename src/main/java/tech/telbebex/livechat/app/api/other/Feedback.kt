/*
 * The feedback text a user sends through OtherApi.createFeedback.
 */
package tech.telbebex.livechat.app.api.other

data class Feedback(var content: String = "")
