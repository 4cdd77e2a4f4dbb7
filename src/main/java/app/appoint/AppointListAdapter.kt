/*
 * Binds one appointment row. For an anonymous appointment it first overwrites the user's nickname
 * and avatar on the list's own Appoint object, then sets up the row's nested horizontal list of
 * that appointment's items, and only then hands over to the base adapter.
 */
package app.appoint

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.SpacingItemDecoration
import app.ui.binding.ItemAppointBinding
import app.util.ToastUtils
import androidx.lifecycle.LifecycleOwner
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.call.Appoint

/**
 * 约会列表
 */
class AppointListAdapter(
    owner: LifecycleOwner,
    data: LiveData<List<Appoint>>,
    layoutId: Int,
    variable: Int,
    handlerVariable: Int,
    handler: Any
) : BaseListAdapter<Appoint>(owner, data, layoutId, variable, handlerVariable, handler) {

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        val binding = viewHolder.binding as ItemAppointBinding

        // This is the same object held in the list, not a copy, so the masked name and cleared
        // avatar stay in the data after this bind.
        val appoint: Appoint = list[position]
        if (appoint.isAnonymous) {
            appoint.user?.nickname = "匿名求聊"
            appoint.user?.avatar = ""
        }

        val listView = binding.rvItems
        listView.adapter = BindingRecyclerAdapter(appoint.items, R.layout.item_appoint_item, 3, 19, viewHandler)
        val context = binding.root.context
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        for (index in 0 until listView.itemDecorationCount) {
            listView.removeItemDecorationAt(index)
        }
        // The spacing of dp(3) is built from this appointment's item count, so each rebind needs a
        // fresh decoration.
        listView.addItemDecoration(SpacingItemDecoration(appoint.items.size, ToastUtils.dp(3)))

        // This runs after the masking and the nested list setup.
        super.onBindViewHolder(viewHolder, position)
    }
}
