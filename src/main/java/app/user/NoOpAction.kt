/*
 * A shared no-argument function that does nothing when called.
 */
package app.user

object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
