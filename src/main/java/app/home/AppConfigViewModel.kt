package app.home

import app.base.BaseViewModel

/**
 * Declares no members. Callers use the inherited launch and protocolData.
 */
class AppConfigViewModel : BaseViewModel() {
}
