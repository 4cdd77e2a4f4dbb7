/*
 * A singleton no-op callback, so invoking it has no effect.
 */
package app.welcome

object IdleAction : () -> Unit {
    override fun invoke() {
    }
}
