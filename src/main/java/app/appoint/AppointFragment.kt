/*
 * Shows the appointment list with pull-to-refresh and, for non-liver users, a header action that
 * opens a dialog for sending a new appointment request. The header action reloads the app config
 * from the server and, only on success, posts protocol 1 to appConfigViewModel.result, whose
 * observer opens the dialog. The dialog gives the view model a fresh AppointCreateRequest that
 * AppointTypeListener edits and AppointClickListener submits. When createResult emits, the popup
 * closes and the list reloads. showSendAppointDialog must run before onClick or either listener
 * touches sendAppointBinding.
 */
package app.appoint

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ViewModelFactory
import app.model.DepositInfo
import common.refresh.RefreshBinder
import app.home.AppConfigViewModel
import app.logging.Logger
import app.ui.binding.DialogSendAppointBinding
import app.ui.binding.FragmentAppointBinding
import app.util.ActivityLauncher
import app.util.ToastUtils
import app.widget.ConfirmDialog
import app.widget.PopupDialog
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.AppointCreateRequest
import tech.telbebex.livechat.app.app.AppData

class AppointFragment : BaseFragment<AppointViewModel, FragmentAppointBinding>() {
    /**
     * Stays null until the dialog is first shown, so the dismiss call on createResult does nothing
     * before then.
     */
    private var popupDialog: PopupDialog? = null
    /**
     * Rebuilt on every showSendAppointDialog call, and reading it before the first call throws.
     */
    lateinit var sendAppointBinding: DialogSendAppointBinding
    private lateinit var appConfigViewModel: AppConfigViewModel

    /**
     * Exposes the base-class viewModel so the listener classes can reach it through the fragment.
     */
    val appointViewModel: AppointViewModel
        get() = viewModel

    override fun getViewModelClass() = AppointViewModel::class.java

    override val layoutId = R.layout.fragment_appoint

    override fun initData() {
    }

    override fun initView() {
        // Scoped to this fragment's own store, so it is not shared with other screens.
        appConfigViewModel = ViewModelProvider(viewModelStore, ViewModelFactory).get(AppConfigViewModel::class.java)

        // currentUser must already be set, or the !! throws. Liver users get a header with no
        // right action.
        if(AppData.currentUser!!.isLiver) {
            binding.depositInfo = DepositInfo(title = "求聊", showDivider = true)
        } else {
            binding.depositInfo = DepositInfo(title = "求聊", rightText = "发起求聊", rightAction = {
                appConfigViewModel.launch(false) {
                    // The config is fetched again on every tap, so a failed request simply opens
                    // no dialog.
                    val result = ApiProvider.otherApi.getAppConfig()
                    if(result.isSuccess) {
                        AppData.appConfig = result.data
                        Logger.logVerbose("重新加载appConfig: %s", AppData.appConfig)
                        appConfigViewModel.result.postValue(Response.protocol<Any>(1))
                    }
                    // The response is returned as the value of the launched block, on success or
                    // failure.
                    result
                }
            }, showDivider = true)
        }

        binding.viewModel = viewModel

        RefreshBinder.bind(binding.srlAppoint, viewModel, this)
        binding.rvAppoint.layoutManager = LinearLayoutManager(context)
        // The adapter is given the view model's data list itself, with bindings for the item and
        // the fragment.
        binding.rvAppoint.adapter = AppointListAdapter(this, viewModel.data, R.layout.item_appoint, BR.appoint, BR.activity, this)
        // Any emission closes the popup and reloads the list, so the new request shows up.
        viewModel.createResult.observe(this) {
            popupDialog?.dismiss()
            ToastUtils.show("创建求聊成功")
            appointViewModel.load()
        }

        appConfigViewModel.result.observe(this) {
            // Only protocol 1 is handled here. Other codes posted to result are ignored.
            when(it.protocol) {
                1 -> {
                    showSendAppointDialog()
                }
                else -> {}
            }
        }

        // Runs after both observers are registered, so early results are not missed.
        viewModel.load()
    }

    @SuppressLint("CheckResult")
    fun showSendAppointDialog() {
        sendAppointBinding = DialogSendAppointBinding.inflate(LayoutInflater.from(context))

        sendAppointBinding.fragment = this
        sendAppointBinding.sendButton.setOnClickListener(AppointClickListener(this))
        sendAppointBinding.typeGroup.setOnCheckedChangeListener(AppointTypeListener(this))
        // A new request on each opening discards earlier input, and the type listener edits this
        // same object.
        appointViewModel.createRequest = AppointCreateRequest()
        sendAppointBinding.user = AppData.currentUser
        sendAppointBinding.request = appointViewModel.createRequest

        val builder = PopupDialog.Builder(requireContext())
            .setContentView(sendAppointBinding.root)
            .setDimEnabled(true)
            .setDimAmount(0.7f)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
        popupDialog = builder.create()

        // Anchored to the activity's flParent view at the bottom, lifted 80 pixels.
        popupDialog?.showAtLocation(requireActivity().findViewById(R.id.flParent), Gravity.BOTTOM, 0, 80)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For non-VIP users, a tapped anonymous or same-city toggle is unchecked again and a purchase
     * prompt appears. The prompt also appears for any other view id. VIP users keep the toggle as
     * set.
     */
    fun onClick(view: View) {
        if (!AppData.currentUser!!.isVip())  {
            when (view.id) {
                sendAppointBinding.tbAnonymous.id -> {
                    sendAppointBinding.tbAnonymous.isChecked = false
                }
                sendAppointBinding.tbSameCity.id -> {
                    sendAppointBinding.tbSameCity.isChecked = false
                }
            }

            val dialog = ConfirmDialog(requireContext())
                .setTitle("温馨提示")
                .setMessage("VIP才能使用此功能，是否购买？")
                .setPositiveButton("购买") {
                    ActivityLauncher.openVip()
                }
                .setNegativeButton(onClick = {})
            dialog.show()
        }
    }
}
