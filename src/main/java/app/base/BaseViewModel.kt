/*
 * Runs every request on a main-thread coroutine scope, whose SupervisorJob keeps one failing
 * request from cancelling the others. launch and launchTask wrap a block with the loading flag,
 * logging and a toast. onCreated, called once by ViewModelFactory, registers with EventBus, and
 * onCleared unregisters and cancels the scope.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.logging.Logger
import app.util.ToastUtils
import tech.telbebex.livechat.app.api.Response

/**
 * The base of the app's view models: requests run on the main thread's scope, show the loading
 * state and report failures; each request's outcome reaches the screen through [result], tagged
 * by its protocol.
 */
open class BaseViewModel : ViewModel() {

    /** Set before super.onCreated() to receive EventBus events; classes with @Subscribe methods are registered anyway. */
    var registerEventBus = false

    /**
     * Set in onCleared, so work that finishes later can tell the model is gone.
     */
    var isCleared = false

    val loadingLive = MutableLiveData<Boolean>()

    /** The outcome of the requests, told apart by Response.protocol. */
    val result = MutableLiveData<Response<*>>()

    /**
     * Uses the main dispatcher, so blocks may set LiveData values directly.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs once, when the view model is first created (ViewModelFactory). */
    open fun onCreated() {
        // javaClass.methods lists public methods, inherited ones included, so a subclass with any
        // public @Subscribe method is registered.
        if (registerEventBus || javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            registerEventBus = true
            EventBus.getDefault().register(this)
        }
    }

    override fun onCleared() {
        isCleared = true
        if (registerEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancels every request still running when the screen goes away.
        scope.cancel()
        super.onCleared()
    }

    /**
     * Runs a request. With [loading] the loading state shows meanwhile, and a refused request or
     * a failure is shown as a toast.
     */
    fun launch(loading: Boolean = true, block: suspend () -> Response<*>): Job = scope.launch {
        if (loading) loadingLive.value = true
        try {
            val response = block()
            // Only refusals that carry a message are toasted, and an empty message stays silent.
            // With loading false, the caller reports failures itself.
            if (loading && !response.isSuccess && response.message.isNotEmpty()) {
                ToastUtils.show(response.message)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine instead of being logged and toasted
            // as a failure.
            throw e
        } catch (e: Exception) {
            Logger.logError(e, "request failed")
            if (loading) ToastUtils.show(e.message ?: "网络异常")
        } finally {
            if (loading) loadingLive.value = false
        }
    }

    /** Runs work that is not one request; [loading] as in [launch]. */
    fun launchTask(loading: Boolean = true, block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        if (loading) loadingLive.value = true
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(e, "task failed")
            if (loading) ToastUtils.show(e.message ?: "网络异常")
        } finally {
            if (loading) loadingLive.value = false
        }
    }
}
