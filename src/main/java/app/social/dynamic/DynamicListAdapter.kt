/*
 * Extends BaseListAdapter over the view model's data and passes a DynamicPresenter as the row
 * handler. Each bind first fills the row's nested picture grid from that post's images; then the
 * base class binds the post and the presenter.
 */
package app.social.dynamic

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.adapter.BindingViewHolder
import app.ui.binding.DynamicItemBinding
import app.ui.view.social.DynamicPresenter
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.social.Dynamic

/**
 * The posts of a list view model (the Dynamic tab, a user's home) in item_dynamic rows, whose
 * clicks go to a DynamicPresenter of that view model.
 */
class DynamicListAdapter(owner: LifecycleOwner, viewModel: DynamicListViewModel) : BaseListAdapter<Dynamic>(owner,
    viewModel.data, R.layout.item_dynamic, BR.dynamic, BR.activity, DynamicPresenter(viewModel)) {
    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        // the post's pictures, three a row
        val mediaList = (viewHolder.binding as DynamicItemBinding).mediaList
        // A new grid and adapter on every bind, so a recycled row shows this post's pictures;
        // list[position] is the list the base adapter last observed.
        mediaList.layoutManager = GridLayoutManager(mediaList.context, 3)
        mediaList.adapter = BindingRecyclerAdapter(list[position].images, R.layout.item_dynamic_pic, BR.item)
        // Runs last, and the base binding ends with executePendingBindings.
        super.onBindViewHolder(viewHolder, position)
    }
}
