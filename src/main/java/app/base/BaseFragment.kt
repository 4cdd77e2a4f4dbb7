/*
 * Inflates the layout through data binding in onCreateView and obtains the view model from
 * ViewModelFactory. onViewCreated then calls initView and then initData, so both can use binding
 * and viewModel.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment showing the layout [layoutId] through its binding B, with its view model VM
 * (BaseViewModel when getViewModelClass is not overridden).
 */
abstract class BaseFragment<VM : BaseViewModel, B : ViewDataBinding> : Fragment() {

    lateinit var binding: B

    lateinit var viewModel: VM

    abstract val layoutId: Int

    /**
     * Must be overridden whenever VM is narrower than BaseViewModel, because the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> = BaseViewModel::class.java as Class<VM>

    /** Sets up the views once binding and viewModel are there. */
    open fun initView() {}

    /** Loads what the views show, after initView. */
    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // This is the view's lifecycle, not the fragment's, so layout observers stop when the view
        // is destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelProvider(this, ViewModelFactory).get(getViewModelClass())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
