/*
 * Click listener that launches the fragment view model's createAppoint for the send button.
 */
package app.appoint

import android.view.View

class AppointClickListener(val fragment: AppointFragment): View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.appointViewModel
        viewModel.launch { viewModel.createAppoint() }
    }
}
