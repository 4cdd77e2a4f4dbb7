/*
 * Fills one rank-list row from a RecordWatch: the place string, the giving user's avatar and
 * nickname, and the score string. setRecord, called directly or through setVariable with id 23,
 * stores the record, sets bit 0x1 and requests a rebind; invalidateAll uses bit 0x2.
 * executeBindings acts when either bit is set and a record exists, and writes all four views
 * together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tech.telbebex.livechat.app.api.other.RecordWatch;

/**
 * Binds item_rank: one place on a rank list (record 23): the place, the avatar, the nickname and the score.
 */
public class ItemRankBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Empty because the five views are mapped by position, not by id.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final TextView rankText;
    public final ImageView avatarImage;
    public final TextView nicknameText;
    public final TextView scoreText;
    @Nullable
    private RecordWatch mRecord;
    /**
     * All ones until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRankBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root layout and four tagged children, in the order the constructor reads
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    private ItemRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[3];
        this.nicknameText.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        // Stores this binding on the root under the library's dataBinding tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (23 == variableId) {
            setRecord((RecordWatch) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setRecord(@Nullable RecordWatch record) {
        // The field is read back only in executeBindings, after the rebind requested below.
        this.mRecord = record;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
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
        RecordWatch record = mRecord;
        // Example: a pass after setRecord sees 0x1, which meets the 0x3 mask; a null record skips
        // the update, so the row keeps its previous values.
        if ((dirtyFlags & 0x3L) != 0 && record != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, record.getRankStr());
            // getFromUser can be null; the avatar adapter receives it as it is, while the nickname
            // line below checks for it and passes null text.
            AvatarBindingAdapters.setAvatar(this.avatarImage, record.getFromUser());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, record.getFromUser() != null ? record.getFromUser().getNickname() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, record.getScoreStr());
        }
    }
}
