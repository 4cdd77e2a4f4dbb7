/*
 * Lets the user report another user by picking one reason and submitting. The reported user's id
 * comes from the "userId" intent extra. Reasons appear as non-scrolling chips, at most three per
 * row, and a click makes exactly one reason selected and stores its type in informRequest. Submit
 * launches InformSubmitCoroutine with that request, and a result with protocol 1 shows a toast and
 * closes the screen.
 */
package tech.telbebex.livechat.app.other

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.ui.binding.InformBinding
import app.ui.dialog.HideKeyboardTouchListener
import app.ui.adapter.BindingRecyclerAdapter
import app.model.DepositInfo
import app.model.ItemInfo
import app.util.KeyboardHelper
import app.util.ToastUtils
import app.welcome.InformSubmitCoroutine
import app.welcome.InformViewModel
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response

class InformActivity : BaseViewModelActivity<InformViewModel, InformBinding>() {

    /**
     * Assigned in initView before the click handler that reads it is set.
     */
    lateinit var adapter: BindingRecyclerAdapter<ItemInfo>

    /**
     * The suppression covers the touch listener set on the recycler view below.
     */
    @SuppressLint("ClickableViewAccessibility")
    public override fun initView() {
        val userId = intent.getStringExtra("userId")
        // If the extra is missing, the id becomes an empty string.
        viewModel.informRequest.userId = userId ?: ""
        binding.model = DepositInfo(title = "举报", showBack = true)
        binding.activity = this
        // 42: data binding variable id of the item
        adapter = BindingRecyclerAdapter(viewModel.reportReasons, R.layout.item_tag, 42)
        // Clears every selected reason, then marks the first reason whose type equals the clicked
        // one; if two reasons shared a type, the earlier one would be marked. The whole list is
        // redrawn, the type is copied into the request, and the view model is re-set so the layout
        // refreshes.
        adapter.onItemClick = { _, position ->
            val item = viewModel.reportReasons[position]
            viewModel.reportReasons.filter { it.selected }.forEach { it.selected = false }
            viewModel.reportReasons.firstOrNull { it.type == item.type }?.selected = true
            adapter.notifyDataSetChanged()
            viewModel.informRequest.type = item.type
            binding.viewModel = viewModel
        }
        binding.submitButton.setOnClickListener {
            KeyboardHelper.hideKeyboard(this)
            // Sends informRequest with whatever userId and type it holds at that moment.
            viewModel.launch(block = InformSubmitCoroutine(viewModel))
        }
        // Touching the reason list also hides the keyboard.
        binding.recyclerView.setOnTouchListener(HideKeyboardTouchListener({ KeyboardHelper.hideKeyboard(this) }))
        // Scrolling is disabled, and each row holds at most three chips before wrapping.
        val manager = ChipsLayoutManager.newBuilder(this)
            .setScrollingEnabled(false)
            .setMaxViewsInRow(3)
            .build()
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        // Adds 8 dp of horizontal and 12 dp of vertical spacing between chips.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(ToastUtils.dp(8), ToastUtils.dp(12)))
        viewModel.result.observe(this, Observer<Response<*>> { protocol -> if (protocol.protocol == 1) { ToastUtils.showToast("举报成功"); finish() } })
    }
    override fun getViewModelClass() = InformViewModel::class.java

    override val layoutId = R.layout.activity_inform

}
