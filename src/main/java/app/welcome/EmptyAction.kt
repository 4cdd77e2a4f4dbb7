/*
 * A function object that does nothing, usable wherever a () -> Unit is expected.
 */
package app.welcome

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
