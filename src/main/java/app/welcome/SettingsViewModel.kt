/*
 * Holds the settings screen's texts as plain fields that are set and read directly, so changing
 * one notifies no observer.
 */
package app.welcome

import app.base.BaseViewModel

/**
 * 设置ViewModel: the texts the settings screen shows; logout (protocol 1) and account deletion
 * (protocol 2) reach the screen through result.
 */
class SettingsViewModel : BaseViewModel() {
    @JvmField
    var powerSavingTip = ""

    @JvmField
    var cacheSize = ""

    @JvmField
    var aboutText = ""

    @JvmField
    var versionTitle = "版本信息"
}
