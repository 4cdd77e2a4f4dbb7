/*
 * Lets different user types be shown through one contract of three accessors.
 */
package app.user

/**
 * Minimal user view with avatar, gender code and id accessors.
 */
interface UserSummary {
    fun avatar(): String
    fun gender(): Int
    fun userId(): String
}
