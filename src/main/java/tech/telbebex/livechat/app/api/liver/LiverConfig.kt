/*
 * Carries one liver setting flag, which is off unless set true.
 */
package tech.telbebex.livechat.app.api.liver

data class LiverConfig(
    val enableMale: Boolean = false
)
