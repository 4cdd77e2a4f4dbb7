/*
 * Edits the signed-in user's nickname and city, then saves them. The city picker lists provinces,
 * then cities, then areas, but only the province name and the city text are kept. Saving checks
 * the nickname, builds a new User from the edited values plus fields copied from the current user,
 * and hands it to UserProfileViewModel.save. The screen closes when save reports protocol 1.
 */
package tech.telbebex.livechat.app.me

import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.util.CityRepository
import app.ui.binding.ActivityUserProfileBinding
import app.util.ToastUtils
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** 编辑资料: the signed-in user's nickname and city (picked by province, city and area) edited and saved. */
class UserProfileActivity : BaseViewModelActivity<UserProfileViewModel, ActivityUserProfileBinding>() {

    override val layoutId = R.layout.activity_user_profile

    override fun getViewModelClass() = UserProfileViewModel::class.java

    /**
     * The province is held outside the views because only the city text is shown. It starts from
     * the current user and changes only when a city is picked.
     */
    private var province = AppData.currentUser?.province ?: ""

    override fun initView() {
        binding.setModel(DepositInfo(title = "编辑资料", showBack = true))
        binding.setUser(AppData.currentUser)
        binding.cityText.setOnClickListener {
            val cities = CityRepository.getInstance()
            // The picker answers with indexes. For example, options1 = 2 and options2 = 0 set
            // province to the third province's name and the city text to that province's first
            // city. The area index is ignored.
            val picker: OptionsPickerView<String> = OptionsPickerBuilder(this) { options1, options2, _, _ ->
                province = cities.provinceList[options1].name
                binding.cityText.text = cities.cityList[options1][options2]
            }.setTitleText("选择城市").build()
            // The province level takes only the names; the city and area lists are cast to the
            // nested list shapes that the three-level picker expects.
            picker.setPicker(cities.provinceList.map { it.name }, cities.cityList as List<List<String>>, cities.areaList as List<List<List<String>>>)
            picker.show()
        }
        binding.saveButton.setOnClickListener {
            val nickname = binding.nicknameEdit.text.toString().trim()
            // The nickname is trimmed first, so a nickname of only spaces also stops here with the
            // toast.
            if (nickname.isEmpty()) {
                ToastUtils.show("请输入昵称")
                return@setOnClickListener
            }
            val user = AppData.currentUser ?: return@setOnClickListener
            // The new User carries over the current user's id, avatar, gender, province, birthday,
            // topics and photos alongside the edited nickname and city text.
            viewModel.save(User(id = user.id, nickname = nickname, avatar = user.avatar, gender = user.gender, city = binding.cityText.text.toString()).also {
                it.province = province
                it.birthday = user.birthday
                it.topics = user.topics
                it.photos = user.photos
            })
        }
        viewModel.result.observe(this, Observer<Response<*>> {
            // Protocol 1 comes from save only after a successful update. Any other result keeps
            // the screen open.
            if (it.protocol == 1) {
                ToastUtils.show("保存成功")
                finish()
            }
        })
    }
}
