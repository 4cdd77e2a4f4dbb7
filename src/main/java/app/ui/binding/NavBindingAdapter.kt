/*
 * Forwards the top bar's DepositInfo, possibly null, straight to NavCommonLayout.bind, and
 * @JvmStatic lets Java bindings call it as a static method.
 */
package app.ui.binding

import app.model.DepositInfo
import tech.telbebex.livechat.app.common.NavCommonLayout

/** The top bar's binding adapter: the bar shows what its DepositInfo says. */
object NavBindingAdapter {
    @JvmStatic
    fun bind(nav: NavCommonLayout, info: DepositInfo?) = nav.bind(info)
}
