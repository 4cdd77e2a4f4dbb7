package app.user

/**
 * Shared callback for call sites that need a Function0 but no action.
 */
object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
        // No operation
    }
}
