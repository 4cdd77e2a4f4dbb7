/*
 * The form writes to one DynamicInfo: the text watcher keeps content current, pickPhoto adds paths
 * to images, and showLocation sets loc. submit turns that into the post. Each picture gets a fresh
 * upload token and is uploaded under a hash-derived key, and only after every upload succeeds is
 * createDynamic called with the keys. The upload manager is built lazily from ApiProvider.baseUrl.
 */
package tech.telbebex.livechat.app.social.dynamic

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseViewModelActivity
import app.base.BaseViewModel
import app.social.dynamic.DynamicInfo
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.ActivityDynamicCreateBinding
import app.util.FileHashUtil
import app.util.ToastUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.yanzhenjie.album.Album
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.app.AppData
import java.io.File

/**
 * Writes a post (livers, from the Dynamic tab): text up to 200 characters, pictures picked with
 * Album, the city if shown. Posting uploads the pictures (Qiniu, to the backend's upload path),
 * then creates the post and closes.
 */
class DynamicCreateActivity : BaseViewModelActivity<BaseViewModel, ActivityDynamicCreateBinding>() {
    /**
     * One object shared by the binding, the image adapter and submit.
     */
    val info = DynamicInfo()

    override val layoutId = R.layout.activity_dynamic_create

    override fun initView() {
        binding.setActivity(this)
        binding.setInfo(info)
        binding.mediaList.layoutManager = GridLayoutManager(this, 3)
        // The adapter reads info.images directly, so additions must be followed by a notify.
        binding.mediaList.adapter = BindingRecyclerAdapter(info.images, R.layout.item_dynamic_pic, BR.item)
        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Keeps info.content in step with the edit box; submit reads only this field.
                info.content = s.toString()
                // Counts characters as typed, e.g. 12 characters shows 12/200.
                binding.countText.text = "${s.length}/200"
            }
        })
    }

    fun pickPhoto() {
        Album.image(this).singleChoice().camera(true).columnCount(3).onResult { files ->
            info.images.addAll(files.map { it.path })
            // The list was changed in place, so the whole adapter is told to redraw.
            binding.mediaList.adapter?.notifyDataSetChanged()
        }.start()
    }

    fun showLocation(show: Boolean) {
        // Falls back to an empty string when there is no current user or no city.
        info.loc = if (show) AppData.currentUser?.city ?: "" else ""
        binding.setInfo(info)
    }

    fun submit() {
        // A post needs either text that is not blank or at least one picture.
        if (info.content.isBlank() && info.images.isEmpty()) {
            ToastUtils.show("请输入动态内容")
            return
        }
        // The block returns a Response in every path, which is handed back to launch.
        viewModel.launch {
            val keys = ArrayList<String>()
            for (path in info.images) {
                // A new token is fetched for every picture, not once per post.
                val token = ApiProvider.userApi.getUploadToken()
                // Stops at the first token failure and returns that response; later pictures are
                // not uploaded.
                if (!token.isSuccess) return@launch token
                val file = File(path)
                // The key comes from the file's hash, so the same picture always gets the same
                // key.
                val key = "dynamic/${FileHashUtil.hash(file)}.jpg"
                // syncPut blocks until the upload ends, so it runs on the IO dispatcher.
                val upload = withContext(Dispatchers.IO) { uploader.syncPut(file, key, token.data, null) }
                // A failed upload ends the post with code 1 and the message 图片上传失败.
                if (!upload.isOK) return@launch Response<Any>(message = "图片上传失败", code = 1)
                keys.add(key)
            }
            // Keys are sent in the order the pictures were picked.
            val response = ApiProvider.socialApi.createDynamic(Dynamic(content = info.content, images = keys, loc = info.loc))
            if (response.isSuccess) {
                ToastUtils.show("发布成功")
                finish()
            }
            // Returned whether or not it succeeded; the screen closes only on success.
            response
        }
    }

    /**
     * Built at the first upload, after ApiProvider.baseUrl is known.
     */
    private val uploader by lazy {
        val upHost = ApiProvider.baseUrl.substringAfter("://") + "qiniu/upload"
        // HTTPS is used exactly when baseUrl starts with https.
        UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(upHost))).useHttps(ApiProvider.baseUrl.startsWith("https")).build())
    }
}
