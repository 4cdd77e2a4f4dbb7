/*
 * A daily task; award and buttonText label it, e.g. point 20 gives "+20积分", and done gives "已完成".
 */
package tech.telbebex.livechat.app.api.other

/**
 * 每日任务: type 1 is done in the app, 2 by a WeChat share, 3 by a QQ-zone share; its reward is
 * claimed once.
 */
data class Task(
    val id: Long = 0,
    val type: Int = 1,
    val content: String = "",
    val point: Int = 0,
    var done: Boolean = false,
) {
    val award get() = "+${point}积分"

    val buttonText get() = if (done) "已完成" else "去完成"
}
