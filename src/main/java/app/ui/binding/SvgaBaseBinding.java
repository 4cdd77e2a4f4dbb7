/*
 * Abstract base holding the SVGAImageView that plays the animation, fixed by a subclass's
 * constructor. inflate creates it from the popup layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;

import tech.telbebex.livechat.app.R;

/**
 * Binding for popup_svga_player: the view that plays a gift's SVGA animation.
 */
public abstract class SvgaBaseBinding extends ViewDataBinding {
    public final SVGAImageView svgaImageView;

    public SvgaBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SVGAImageView svgaImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgaImageView = svgaImageView;
    }

    public static SvgaBaseBinding inflate(LayoutInflater inflater) {
        // Null parent and attachToParent false: the caller must attach the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.popup_svga_player, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
