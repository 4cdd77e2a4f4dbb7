/*
 * Abstract base for the sociaty apply screen: a subclass's constructor passes in the top bar,
 * three edit texts each with its underline view, the container, the photo text and the submit
 * button, and these references are final. The DepositInfo dataItem, the SociatyApplyActivity and
 * the SociatyApplyViewModel are protected, so outside code changes them only through the abstract
 * setters. The getters return them as stored, which is null before a set.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.model.DepositInfo;
import app.money.SociatyApplyViewModel;
import tech.telbebex.livechat.app.money.SociatyApplyActivity;

/**
 * Base of activity_sociaty_apply: the top bar (dataItem), the form with its underlines, the photo and the submit button.
 */
public abstract class SociatyApplyBinding extends ViewDataBinding {
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.EditText etName;
    public final android.view.View vName;
    public final android.widget.EditText etWechatId;
    public final android.view.View vWechatId;
    public final android.widget.EditText etLiverCount;
    public final android.view.View vLiverCount;
    public final android.widget.LinearLayout llContainer;
    public final android.widget.TextView photoText;
    public final android.widget.Button submitButton;
    protected DepositInfo dataItem;
    protected SociatyApplyActivity activity;
    protected SociatyApplyViewModel viewModel;

    /**
     * Argument order matters: each edit text is followed by its underline (etName then vName, and
     * so on). Because the three edit texts share one type, passing them in another order still
     * compiles but fills the wrong fields.
     */
    public SociatyApplyBinding(Object bindingComponent, View root, int localFieldCount, tech.telbebex.livechat.app.common.NavCommonLayout navLayout, android.widget.EditText etName, android.view.View vName, android.widget.EditText etWechatId, android.view.View vWechatId, android.widget.EditText etLiverCount, android.view.View vLiverCount, android.widget.LinearLayout llContainer, android.widget.TextView photoText, android.widget.Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.navLayout = navLayout;
        this.etName = etName;
        this.vName = vName;
        this.etWechatId = etWechatId;
        this.vWechatId = vWechatId;
        this.etLiverCount = etLiverCount;
        this.vLiverCount = vLiverCount;
        this.llContainer = llContainer;
        this.photoText = photoText;
        this.submitButton = submitButton;
    }

    public DepositInfo getDataItem() {
        return dataItem;
    }

    public abstract void setDataItem(DepositInfo dataItem);

    public SociatyApplyActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(SociatyApplyActivity activity);

    public SociatyApplyViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(SociatyApplyViewModel viewModel);
}
