/*
 * Daily tasks. loadTasks refills the list and posts protocol 1. claimReward marks a task done,
 * replaces the app-wide user with the reply, and posts protocol 2. Observers re-read tasks and
 * user when these posts arrive.
 */
package app.money

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.Task
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/**
 * The daily tasks (protocol 1 when loaded) and their rewards, claimed once each (protocol 2 with
 * the user's new balance).
 */
class TaskViewModel : BaseViewModel() {

    /**
     * A plain list, not LiveData. Views learn it changed only through the protocol posts on
     * result.
     */
    val tasks = ArrayList<Task>()

    val user: User get() = AppData.currentUser ?: User()

    /** A task done inside the app (type 1) claims its reward at once. */
    fun doTask(task: Task) = claimReward(task)

    fun claimReward(task: Task) = launch {
        ApiProvider.userApi.claimTask(task).also {
            if (it.isSuccess) {
                // The task is marked done only after the server accepts the claim, so a failed
                // claim can be tried again.
                task.done = true
                AppData.currentUser = it.data
                result.value = Response.protocol<Any>(2)
            }
        }
    }
}

suspend fun TaskViewModel.loadTasks(): Response<*> = ApiProvider.userApi.queryTasks().also {
    if (it.isSuccess) {
        // The list is cleared before adding, so reloading does not duplicate tasks. Null data
        // leaves it empty.
        tasks.clear()
        tasks.addAll(it.data ?: emptyList())
        result.value = Response.protocol<Any>(1)
    }
}
