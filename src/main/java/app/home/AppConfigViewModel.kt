package app.home

import app.base.BaseViewModel

/**
 * Declares no members. Callers use the inherited launch and result.
 */
class AppConfigViewModel : BaseViewModel() {
}
