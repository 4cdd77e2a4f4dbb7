/*
 * Process-wide mutable switches, both on by default, plus a pool that stays null until something
 * assigns it.
 */
package app.util

import android.media.SoundPool

/**
 * Whether a call rings and vibrates (the user's notification settings), and the loaded sounds.
 */
object SoundSettings {
    @JvmStatic
    var ringEnabled = true

    @JvmStatic
    var vibrateEnabled = true

    @JvmStatic
    var soundPool: SoundPool? = null
}
