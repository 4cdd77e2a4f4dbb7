/*
 * Sets the layout as content through data binding, owned by the activity's lifecycle. It obtains
 * the view model before initView runs, so initView can use both.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

/**
 * An activity showing the layout [layoutId] through its binding B, with its view model VM
 * (BaseViewModel when getViewModelClass is not overridden).
 */
abstract class BaseViewModelActivity<VM : BaseViewModel, B : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: B

    lateinit var viewModel: VM

    abstract val layoutId: Int

    /**
     * Override whenever VM is narrower than BaseViewModel, because the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> = BaseViewModel::class.java as Class<VM>

    /** Sets up the views once binding and viewModel are there. */
    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        // Scoped to this activity, so a recreated activity gets the same instance and onCreated
        // does not run again.
        viewModel = ViewModelProvider(this, ViewModelFactory).get(getViewModelClass())
        initView()
    }
}
