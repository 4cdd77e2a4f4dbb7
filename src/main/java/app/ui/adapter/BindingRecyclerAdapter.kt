/*
 * Like BaseListAdapter, but over a fixed list that it does not observe. A change to items shows
 * only after its owner calls a notify method. Each bind also puts a click listener on the row root
 * that reports the tap.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [items] in rows of the layout [layoutId]: each row's binding gets its item as variable
 * [variableId] and, when given, [handler] as variable [handlerVariableId]. A tap on a row calls
 * [onItemClick] with its position.
 */
open class BindingRecyclerAdapter<T> @JvmOverloads constructor(
    val items: List<T>,
    private val layoutId: Int,
    private val variableId: Int,
    private val handlerVariableId: Int = 0,
    val viewHandler: Any? = null,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * While null, taps on rows do nothing.
     */
    var onItemClick: ((View?, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(variableId, items[position])
        if (viewHandler != null && handlerVariableId != 0) holder.binding.setVariable(handlerVariableId, viewHandler)
        // The position is read at tap time, so it reflects the row's current place; it is -1
        // (NO_POSITION) when the row is no longer in the adapter.
        holder.binding.root.setOnClickListener { view -> onItemClick?.invoke(view, holder.adapterPosition) }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size
}
