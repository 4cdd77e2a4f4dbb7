/*
 * Holds the paged appointment list. The refresh, loadMore and load methods all send the same
 * queryAppoint call with pageRequest and differ only in which base launcher takes the result. To
 * create an appointment, createRequest must be set before createAppoint runs, and createResult
 * then signals success.
 */
package app.appoint

import app.base.BaseListViewModel
import androidx.lifecycle.MutableLiveData
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Appoint
import tech.telbebex.livechat.app.api.call.AppointCreateRequest

/**
 * ViewModel
 */
class AppointViewModel : BaseListViewModel<Appoint, Any?>() {

    /**
     * This must be non-null before createAppoint is called.
     */
    var createRequest: AppointCreateRequest? = null

    val createResult: MutableLiveData<Response<Any?>> = MutableLiveData()

    suspend fun createAppoint() = CreateAppointCoroutine(this).run()

    override fun refresh() {
        launchRefresh {
            ApiProvider.callApi.queryAppoint(pageRequest)
        }
    }

    override fun loadMore() {
        launchLoadMore {
            ApiProvider.callApi.queryAppoint(pageRequest)
        }
    }

    fun load() {
        launchFirstLoad {
            ApiProvider.callApi.queryAppoint(pageRequest)
        }
    }
}
