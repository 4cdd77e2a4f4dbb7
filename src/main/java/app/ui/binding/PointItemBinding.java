/*
 * Abstract data-binding base that only adds a public PointItem field; the constructor passes its
 * arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.money.PointItem;

public abstract class PointItemBinding extends ViewDataBinding{

    public PointItemBinding(Object obj, View view, int localFieldCount) {
        super(obj,view,localFieldCount);
    }



    public PointItem pointItem;

}
