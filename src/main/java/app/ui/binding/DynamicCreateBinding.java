/*
 * Abstract binding that holds the layout's views as final fields, plus two variables: a
 * DynamicCreateActivity and a DynamicInfo. Concrete subclasses must implement the setters for
 * both.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.social.dynamic.DynamicCreateActivity;
import app.social.dynamic.DynamicInfo;

public abstract class DynamicCreateBinding extends ViewDataBinding {
    public final android.widget.EditText contentEdit;
    public final android.widget.TextView countText;
    public final android.widget.ToggleButton locationToggle;
    public final android.widget.LinearLayout mediaLayout;
    public final androidx.recyclerview.widget.RecyclerView mediaList;
    public DynamicCreateActivity mActivity;
    public DynamicInfo mInfo;
    public final android.widget.TextView submitText;
    public final android.widget.TextView textView;
    /**
     * Views arrive in parameter order, which differs from the field order: contentEdit,
     * contentText, mediaLayout, mediaList, locationToggle, countText, submitText, topicText. The
     * last of these is stored as textView.
     */
    public DynamicCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText contentEdit
    , android.widget.TextView contentText
    , android.widget.LinearLayout mediaLayout
    , androidx.recyclerview.widget.RecyclerView mediaList
    , android.widget.ToggleButton locationToggle
    , android.widget.TextView countText
    , android.widget.TextView submitText
    , android.widget.TextView topicText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.mediaLayout = mediaLayout;
        this.mediaList = mediaList;
        this.locationToggle = locationToggle;
        this.countText = countText;
        this.submitText = submitText;
        this.textView = topicText;
    }
    public abstract void setActivity(DynamicCreateActivity Activity);
    public abstract void setInfo(DynamicInfo Info);

}
