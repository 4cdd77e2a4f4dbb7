/*
 * Wires the chat screen with no layout-specific superclass. The constructor picks fourteen views
 * out of the mapped array, gives each clickable one a ClickListener carrying a source id, and
 * calls invalidateAll. Each of the three setters stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings then redraws the top bar from header and seeds the input from
 * the view model. Clicks come back through onClick, which routes them by source id to the handler
 * activity, the header's right action or a call launch, and quietly skips any case whose variable
 * is null.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.social.chat.ChatViewModel;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.social.chat.ChatActivity;

/**
 * The chat screen (activity_chat): the top bar (header), the message list, the input with its
 * emoji panel and send button, and the gift, video and voice buttons. Variables: header (12),
 * viewModel (41), handler (19). Dirty bits: 0x1 header, 0x2 viewModel, 0x4 handler, 0x8 all.
 */
public class ActivityChatBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 has no id here and only
     * has its tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.iv_right, 4);
        sViewsWithIds.put(R.id.lv_msg, 5);
        sViewsWithIds.put(R.id.pb_load_more, 6);
        sViewsWithIds.put(R.id.et_input, 7);
        sViewsWithIds.put(R.id.iv_emoji, 8);
        sViewsWithIds.put(R.id.btn_send, 9);
        sViewsWithIds.put(R.id.iv_gift, 10);
        sViewsWithIds.put(R.id.iv_video, 11);
        sViewsWithIds.put(R.id.iv_voice, 12);
        sViewsWithIds.put(R.id.ll_emoji, 13);
        sViewsWithIds.put(R.id.vp_emoji, 14);
    }

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvRight;
    public final ImageView ivRight;
    public final ListView lvMsg;
    public final ProgressBar pbLoadMore;
    public final EditText etInput;
    public final ImageView ivEmoji;
    public final TextView btnSend;
    public final ImageView ivGift;
    public final ImageView ivVideo;
    public final ImageView ivVoice;
    public final LinearLayout llEmoji;
    public final ViewPager vpEmoji;
    protected DepositInfo header;
    protected ChatViewModel viewModel;
    protected ChatActivity handler;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the fourteen ids mapped above plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ActivityChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ivBack = (ImageView) bindings[1];
        tvTitle = (TextView) bindings[2];
        tvRight = (TextView) bindings[3];
        ivRight = (ImageView) bindings[4];
        lvMsg = (ListView) bindings[5];
        pbLoadMore = (ProgressBar) bindings[6];
        etInput = (EditText) bindings[7];
        ivEmoji = (ImageView) bindings[8];
        btnSend = (TextView) bindings[9];
        ivGift = (ImageView) bindings[10];
        ivVideo = (ImageView) bindings[11];
        ivVoice = (ImageView) bindings[12];
        llEmoji = (LinearLayout) bindings[13];
        vpEmoji = (ViewPager) bindings[14];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // source ids: 1 back, 2 right action, 3 emoji, 4 send, 5 gift, 6 video, 7 voice
        View[] clickable = {ivBack, tvRight, ivEmoji, btnSend, ivGift, ivVideo, ivVoice};
        // Index i gets source id i + 1, so the array order must match the cases in onClick;
        // reordering it would, for example, send the send button's click to a different case.
        for (int i = 0; i < clickable.length; i++) {
            clickable[i].setOnClickListener(new ClickListener(this, i + 1));
        }
        // The right icon shares id 2 with the right text, so either view runs the header's right
        // action.
        ivRight.setOnClickListener(new ClickListener(this, 2));
        invalidateAll();
    }

    public DepositInfo getHeader() {
        return header;
    }

    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public ChatActivity getHandler() {
        return handler;
    }

    /**
     * Each setter ORs in its own bit rather than replacing the flags, so several changes before
     * one rebind are all kept; setHeader (0x1) on its own leaves the input text untouched.
     */
    public void setHeader(DepositInfo header) {
        this.header = header;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setViewModel(ChatViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setHandler(ChatActivity handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 12: setHeader((DepositInfo) variable); return true;
            case 41: setViewModel((ChatViewModel) variable); return true;
            case 19: setHandler((ChatActivity) variable); return true;
            default: return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DepositInfo header = this.header;
        // The mask 0x9 means header or full invalidate: after setHeader the flags are 0x1, and 0x1
        // & 0x9 is nonzero, so the whole bar is redrawn.
        if ((dirtyFlags & 0x9L) != 0) {
            String rightText = header != null ? header.getRightText() : null;
            // An icon wins over text: when there is a right icon, the text view is hidden even if
            // rightText is set, and with neither both views stay gone.
            boolean hasIcon = header != null && header.getRightIcon() != null;
            tvTitle.setText(header != null ? header.getTitle() : null);
            // The back arrow shows only when a header exists and asks for it.
            ivBack.setVisibility(header != null && header.getShowBack() ? View.VISIBLE : View.GONE);
            ivRight.setImageDrawable(hasIcon ? header.getRightIcon() : null);
            ivRight.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            tvRight.setText(rightText);
            tvRight.setVisibility(!hasIcon && rightText != null ? View.VISIBLE : View.GONE);
        }
        // the input starts from the view model's text
        if ((dirtyFlags & 0xAL) != 0 && viewModel != null) {
            // The mask 0xA means view model or full invalidate, so setHandler (0x4) never resets
            // the input; with a null view model the text is left as it was rather than cleared.
            etInput.setText(viewModel.getInputText());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The handler is read once, so every case sees the same one; a null handler turns cases 1
        // and 3 to 5 into no-ops.
        ChatActivity handler = this.handler;
        switch (sourceId) {
            case 1:
                if (handler != null) handler.finish();
                break;
            case 2:
                // Case 2 uses header, not the handler, so it works before any handler is set; it
                // does nothing when there is no right action.
                if (header != null && header.getRightAction() != null) header.getRightAction().invoke();
                break;
            case 3:
                if (handler != null) handler.toggleEmoji();
                break;
            case 4:
                if (handler != null) handler.sendMessage();
                break;
            case 5:
                if (handler != null) handler.giftViewModel.showGiftPanel();
                break;
            case 6:
            case 7:
                // Video (6) and voice (7) share one branch, which passes 1 or 2 as the first
                // argument together with the chat user's id; this requires viewModel.chatUser to
                // be non-null.
                if (viewModel != null) ActivityLauncher.startCallActivity(sourceId == 6 ? 1 : 2, viewModel.chatUser.getId());
                break;
        }
    }
}
