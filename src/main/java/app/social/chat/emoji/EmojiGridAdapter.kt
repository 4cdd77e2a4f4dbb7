/*
 * An ArrayAdapter over emoji names for one grid page. getView reuses a TextView cell when one is
 * offered, otherwise builds a centred 22sp one, and sets its text to what EmojiUtils returns for
 * the name.
 */
package app.social.chat.emoji

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import tech.telbebex.livechat.app.social.chat.emoji.EmojiUtils

/** One page of emojis: each cell shows the emoji of its name. */
class EmojiGridAdapter(context: Context, resource: Int, names: List<String>) : ArrayAdapter<String>(context, resource, names) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view that is not a TextView is dropped for a new cell; getView does not
        // inflate the resource passed to the constructor.
        val view = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 22f
        }
        view.text = EmojiUtils.getEmoji(getItem(position)!!)
        return view
    }
}
