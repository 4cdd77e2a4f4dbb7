/*
 * Holds a row's data binding, whose root is the item view.
 */
package app.ui.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row shown through its data binding. */
open class BindingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Declared open, so a subclass may override it with a narrower binding type.
     */
    open val binding: ViewDataBinding = binding
}
