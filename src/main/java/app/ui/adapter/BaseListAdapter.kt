/*
 * A generic RecyclerView adapter over a LiveData list. It observes data for owner's lifecycle,
 * replaces list and redraws every row on each change. Rows are inflated from layoutId with data
 * binding and bound immediately in onBindViewHolder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the list a view model holds in [data], following it while [owner] lives: each row's
 * binding gets its item as variable [variableId] and, when given, [viewHandler] as variable
 * [handlerVariableId].
 */
open class BaseListAdapter<T> @JvmOverloads constructor(
    owner: LifecycleOwner,
    data: LiveData<List<T>>,
    private val layoutId: Int,
    private val variableId: Int,
    private val handlerVariableId: Int = 0,
    val viewHandler: Any? = null,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Starts from the current value, so rows can show before the first observer call; a null value
     * reads as an empty list.
     */
    var list: List<T> = data.value ?: emptyList()
        private set

    init {
        data.observe(owner, Observer {
            list = it ?: emptyList()
            // Every row redraws; there is no diffing between the old and new lists.
            notifyDataSetChanged()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(viewHolder: BindingViewHolder, position: Int) {
        viewHolder.binding.setVariable(variableId, list[position])
        // The handler is set only when both values are given; a handlerVariableId of 0 means there
        // is no handler variable.
        if (viewHandler != null && handlerVariableId != 0) viewHolder.binding.setVariable(handlerVariableId, viewHandler)
        // Applies the values now, so a recycled row is drawn with its new item rather than waiting
        // for the next frame.
        viewHolder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = list.size
}
