/*
 * A watch-list row with display helpers for the rank, the medal and the score.
 */
package tech.telbebex.livechat.app.api.other

import tech.telbebex.livechat.app.api.user.User

/** One place on a user's watch list: who (fromUser), their rank and the coins they gave (score). */
data class RecordWatch(var fromUser: User? = null, var rank: Int = 0, var score: Int = 0) {
    /** The medal of the first three places (0 below them). */
    val rankDrawble: Int
        get() = when (rank) {
            1 -> tech.telbebex.livechat.app.R.drawable.ic_rank_1
            2 -> tech.telbebex.livechat.app.R.drawable.ic_rank_2
            3 -> tech.telbebex.livechat.app.R.drawable.ic_rank_3
            else -> 0
        }
    /**
     * rankStr gives the rank as text, e.g. 4 gives "4"; scoreStr prefixes the score, e.g. 120
     * gives "守护值 120".
     */
    val rankStr: String get() = rank.toString()
    val scoreStr: String get() = "守护值 $score"
}
