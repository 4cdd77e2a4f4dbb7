/*
 * The Me tab. The layout binds to this fragment as its config, for clicks and pickers, and to the
 * view model as its info. The cached user is shown at once, and onResume reloads the user from the
 * server each time the tab appears.
 */
package app.profile

import app.base.BaseFragment
import app.ui.binding.FragmentMeBinding
import com.bigkoo.pickerview.view.OptionsPickerView
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

/**
 * 我的 (the Me tab): the signed-in user, their coins and VIP, a liver's prices and call switches,
 * and the entries to the other screens (the binding's clicks).
 */
class ProfileFragment : BaseFragment<ProfileViewModel, FragmentMeBinding>() {

    /** The price pickers, built on the first click and shown again later. */
    @JvmField
    var opvVideoPrice: OptionsPickerView<String>? = null

    /**
     * Stays null until its first use.
     */
    @JvmField
    var opvVoicePrice: OptionsPickerView<String>? = null

    override val layoutId = R.layout.fragment_me

    override fun getViewModelClass() = ProfileViewModel::class.java

    /**
     * Gives the binding access to the view model.
     */
    fun getInfo(): ProfileViewModel = viewModel

    override fun initView() {
        binding.setConfig(this)
        binding.setInfo(viewModel)
        // The cached user fills the screen straight away, before the server replies.
        AppData.currentUser?.let { viewModel.userData.value = it }
    }

    override fun onResume() {
        super.onResume()
        // The user is reloaded on every resume, so changes made on other screens show when the
        // user comes back.
        viewModel.loadUser()
    }
}
