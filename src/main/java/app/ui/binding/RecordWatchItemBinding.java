/*
 * Binds one RecordWatch ranking row: the rank as an image or as text, the sender's avatar,
 * nickname and age, and a score string. setVariable with id 23 stores the record and sets bit 1,
 * and invalidateAll sets bit 2. When either bit is set, executeBindings rebinds every view, taking
 * visibility from the rank and the age text colour from the sender's gender. A null record or null
 * sender binds as nulls, with rank 0 and gender 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import tech.telbebex.livechat.app.api.other.RecordWatch;
import tech.telbebex.livechat.app.api.user.User;

public class RecordWatchItemBinding extends RecordWatchBaseBinding {
    public final LinearLayout rootLayout;
    public final ImageView rankImage;
    public final TextView rankText;
    public final ImageView avatarImage;
    public final TextView ageText;
    public final TextView scoreText;
    public long dirtyFlags;

    public RecordWatchItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are filled with no key-to-slot map. Slot 4 is handed to the base class
        // constructor, and the rest become this class's fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private RecordWatchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[4]);


        // 0xFFFFFFFF is the int -1, widened to a long with every bit set; invalidateAll then
        // replaces it with 2.
        this.dirtyFlags = 0xFFFFFFFF;
        this.rootLayout = ((LinearLayout)bindings[0]);
        this.rootLayout.setTag(null);

        this.rankImage = ((ImageView)bindings[1]);
        this.rankImage.setTag(null);
        this.rankText = ((TextView)bindings[2]);
        this.rankText.setTag(null);
        this.avatarImage = ((ImageView)bindings[3]);
        this.avatarImage.setTag(null);
        this.ageText = ((TextView)bindings[5]);
        this.ageText.setTag(null);
        this.scoreText = ((TextView)bindings[6]);
        this.scoreText.setTag(null);
        this.nicknameText.setTag(null);

        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }

        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Any id other than 23 is ignored and reported as false.
        if (23 == variableId) {
            this.record = ((RecordWatch) variable);
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        User mFromUser;
        long dirtyFlags;
        String rankStr;
        int rankDrawable;
        String mScoreStr;
        String mAge;
        int color;
        String mNickname;
        boolean rankAboveThree;
        boolean rankTopThree;

        synchronized (this) {
            // Flags are read and cleared in one locked step, so a change made during binding stays
            // pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        RecordWatch item = this.record;
        // Mask 3 covers the record bit and the invalidate-all bit, so both a new record and the
        // first binding recompute every value.
        long recordFlags = dirtyFlags & 3;
        if (recordFlags != 0) {
            int rank;
            if (item != null) {
                rank = item.getRank();
                rankDrawable = item.getRankDrawble();
                rankStr = item.getRankStr();
                mFromUser = item.getFromUser();
                mScoreStr = item.getScoreStr();
            } else {
                mScoreStr = null;
                rankStr = null;
                mFromUser = null;
                rank = 0;
                rankDrawable = 0;
            }
            // Exactly one of these two flags is true for any rank. Ranks 1 to 3, and also 0 or
            // below as for a null record, select the rank image; 4 and above select the rank text.
            // For example, rank 5 gives rankAboveThree true and rankTopThree false.
            rankAboveThree = rank > 3;
            rankTopThree = rank <= 3;
            int mGender;
            if (mFromUser != null) {
                mNickname = mFromUser.getNickname();
                mGender = mFromUser.getGender();
                mAge = mFromUser.getAgeStr();
            } else {
                mNickname = null;
                mAge = null;
                mGender = 0;
            }
            // Gender 2 picks one of two colour resources for the age text. Any other value,
            // including 0 from a missing sender, picks the other.
            boolean male = mGender == 2;
            if (recordFlags != 0) {
                if (male) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            TextView ageView;
            int colorRes;
            if (male) {
                ageView = this.ageText;
                colorRes = 2131034401;
            } else {
                ageView = this.ageText;
                colorRes = 2131034402;
            }
            // getColorFromResource resolves the chosen colour through ageText's context, giving a
            // colour int ready for setTextColor.
            color = ViewDataBinding.getColorFromResource(ageView, colorRes);
        } else {
            mAge = null;
            mScoreStr = null;
            mNickname = null;
            rankStr = null;
            mFromUser = null;
            rankDrawable = 0;
            rankAboveThree = false;
            rankTopThree = false;
            color = 0;
        }

        if ((dirtyFlags & 3) != 0) {
            ImageView rankImage = this.rankImage;
            // The drawable id comes from the record unchanged and is 0 when the record is null.
            rankImage.setImageResource(rankDrawable);
            VisibilityAdapters.setVisible(this.rankImage, rankTopThree);
            TextViewBindingAdapter.setText(this.rankText, rankStr);
            VisibilityAdapters.setVisible(this.rankText, rankAboveThree);
            AvatarBindingAdapters.setAvatar(this.avatarImage, mFromUser);
            TextViewBindingAdapter.setText(this.ageText, mAge);
            this.ageText.setTextColor(color);
            TextViewBindingAdapter.setText(this.scoreText, mScoreStr);
            TextViewBindingAdapter.setText(this.nicknameText, mNickname);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
