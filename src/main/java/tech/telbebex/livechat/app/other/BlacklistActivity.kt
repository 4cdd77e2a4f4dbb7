/*
 * Shows the blacklist as a pull-to-refresh list. Each row is bound as followUser and also receives
 * this activity, so row layouts can call back into it. The first load runs at startup, and every
 * later result with protocol 1 reloads the list through refreshBlacklist.
 */
package tech.telbebex.livechat.app.other

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.ui.binding.BlacklistBinding
import app.ui.adapter.BaseListAdapter
import app.model.DepositInfo
import app.welcome.BlacklistViewModel
import app.welcome.loadBlacklist
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response

class BlacklistActivity : BaseViewModelActivity<BlacklistViewModel, BlacklistBinding>() {
    public override fun initView() {
        binding.model = DepositInfo(title = "黑名单")
        RefreshBinder.bind(binding.refreshLayout.refreshLayout, viewModel, this)
        binding.refreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        // Items come from viewModel.data under BR.followUser, and the extra pair binds this
        // activity to BR.activity in each row.
        binding.refreshLayout.recyclerView.adapter = BaseListAdapter(
            this,
            viewModel.data,
            R.layout.item_black_list,
            BR.followUser,
            BR.activity,
            this
        )
        // The initial load starts before the observer is registered. Because the observer is
        // LiveData, it still receives the latest value once registered.
        viewModel.launch(block = loadBlacklist(viewModel))
        // Each protocol 1 result starts a fresh reload, so after a row's action succeeds the list
        // is fetched again.
        viewModel.result.observe(this, Observer<Response<*>> { protocol ->
            if (protocol.protocol == 1) {
                viewModel.launch(block = BlacklistViewModel.refreshBlacklist(viewModel))
            }
        })
    }

    override fun getViewModelClass() = BlacklistViewModel::class.java

    override val layoutId = R.layout.activity_black_list
}
