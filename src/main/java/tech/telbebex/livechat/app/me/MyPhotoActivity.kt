/*
 * Shows the signed-in user's photo URLs in a three-column grid of item_my_photo rows. The add
 * button opens a single-choice picker. The picked file is uploaded inside the view model's scope,
 * and its returned URL is appended to photos, which the adapter shares. The full URL list is then
 * written back to the user and saved through UserProfileViewModel.
 */
package tech.telbebex.livechat.app.me

import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.money.uploadImage
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.ActivityMyPhotoBinding
import com.yanzhenjie.album.Album
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.user.Photo
import tech.telbebex.livechat.app.app.AppData

/** 我的相册: the signed-in user's photos (the first is the cover); a picked photo is uploaded, added and saved. */
class MyPhotoActivity : BaseViewModelActivity<UserProfileViewModel, ActivityMyPhotoBinding>() {

    override val layoutId = R.layout.activity_my_photo

    override fun getViewModelClass() = UserProfileViewModel::class.java

    private val photos = ArrayList<Photo>()

    override fun initView() {
        binding.setModel(DepositInfo(title = "我的相册", showBack = true))
        // Copies the photo URLs in order, flagging index 0 as the cover. With no user or no
        // photos, the grid starts empty.
        AppData.currentUser?.photos?.forEachIndexed { i, url -> photos.add(Photo(url, i == 0)) }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = BindingRecyclerAdapter(photos, R.layout.item_my_photo, BR.photo)
        binding.addButton.setOnClickListener {
            Album.image(this).singleChoice().onResult { files ->
                val user = AppData.currentUser ?: return@onResult
                viewModel.launch {
                    uploadImage(files[0].path).also { upload ->
                        photos.add(Photo(upload.data ?: return@also, photos.isEmpty()))
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                        // The whole list is written back, not just the new URL, so the saved user
                        // always matches the grid.
                        user.photos = photos.map { it.imageUrl }
                        viewModel.save(user)
                    }
                }
            }.start()
        }
    }
}
