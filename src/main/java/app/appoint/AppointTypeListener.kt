/*
 * Maps the dialog's radio choice onto createRequest.type: rbVideo gives 1 and any other checked id
 * gives 2. It also paints the checked button white and the other one in the primary colour. It
 * then assigns the request to the binding again so the dialog shows the new type.
 */
package app.appoint

import android.widget.RadioGroup
import app.util.ToastUtils
import tech.telbebex.livechat.app.R

class AppointTypeListener(val fragment: AppointFragment): RadioGroup.OnCheckedChangeListener{
    override fun onCheckedChanged(radioGroup: RadioGroup, id: Int) {
        if (id == fragment.sendAppointBinding.rbVideo.id) {
            fragment.appointViewModel.createRequest?.type = 1
            fragment.sendAppointBinding.rbVideo.setTextColor(ToastUtils.getColor(R.color.white))
            fragment.sendAppointBinding.rbAudio.setTextColor(ToastUtils.getColor(R.color.colorPrimary))
        } else {
            fragment.appointViewModel.createRequest?.type = 2
            fragment.sendAppointBinding.rbVideo.setTextColor(ToastUtils.getColor(R.color.colorPrimary))
            fragment.sendAppointBinding.rbAudio.setTextColor(ToastUtils.getColor(R.color.white))
        }
        fragment.sendAppointBinding.request = fragment.appointViewModel.createRequest
    }
}
