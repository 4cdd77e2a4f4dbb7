/*
 * Binds one gift-record row from two inputs: a Message that supplies the avatar user and a time
 * string, and a GiftRecordMessage that supplies the gift image and count. Each setter ORs its own
 * bit into dirtyFlags (0x1 for the message, 0x2 for the gift record) and requests a rebind, while
 * a full invalidation sets 0x4. executeBindings copies the bits and refreshes only the matching
 * group: mask 0x5 covers the avatar and time views, and mask 0x6 covers the gift views. A tap on
 * the avatar goes through ClickListener back into onClick.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ActivityLauncher;
import app.util.StringUtils;
import app.databinding.callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage;
import tech.telbebex.livechat.app.api.chat.Message;
import tech.telbebex.livechat.app.api.user.User;

@SuppressWarnings("unchecked")
public class GiftRecordBinding extends AbstractGiftRecordBinding implements ClickListener.ClickHandler {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final RelativeLayout countLayout;
  @NonNull
  public final ImageView giftImageView;
  @NonNull
  public final RelativeLayout singleCountLayout;
  @NonNull
  public final TextView countText;
  // callbacks
  @NonNull
  public final View.OnClickListener avatarClickListener;

  /**
   * Bits: 0x1 means the message changed, 0x2 means the gift record changed, and 0x4 means rebind
   * everything. The field is guarded by this object's monitor.
   */
  public long dirtyFlags = -1L;

  public GiftRecordBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots and no id map; slots 2 and 6 reach the superclass as avatarView and giftIconView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
  }

  private GiftRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[6]);
    avatarView.setTag(null);
    giftIconView.setTag(null);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    timeText = (TextView) bindings[1];
    timeText.setTag(null);
    countLayout = (RelativeLayout) bindings[3];
    countLayout.setTag(null);
    giftImageView = (ImageView) bindings[4];
    giftImageView.setTag(null);
    singleCountLayout = (RelativeLayout) bindings[5];
    singleCountLayout.setTag(null);
    countText = (TextView) bindings[7];
    countText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Source id 1 is the only id used here, so onClick does not branch on it.
    avatarClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // The field is read once into a local. Nothing happens unless both the message and its current
    // user are non-null.
    Message message = this.message;
    final boolean hasThisInstance = message != null;
    if (hasThisInstance) {
      User currentUser = message.getCurrentUser();
      final boolean hasThisInstance1 = currentUser != null;
      if (hasThisInstance1) {
        ActivityLauncher.openUserProfile();
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 25 sets the message and 17 sets the gift record. Each one marks only its own bit so that
    // executeBindings can skip the other group of views.
    if (25 == variableId) {
      this.message = (Message) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(25);
      super.requestRebind();
    } else if (17 == variableId) {
      this.giftRecord = (GiftRecordMessage) variable;
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(17);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // These defaults apply when an input is null: no image URL, a count of 0 and no time string.
    String giftImageUrl = null;
    boolean singleCount = false;
    boolean multipleCount = false;
    int giftCount = 0;
    String stringGiftCount = null;
    User user = null;
    Message message = this.message;
    String createdAtStr = null;
    GiftRecordMessage giftRecord = this.giftRecord;
    boolean timeVisible = false;

    if ((dirtyFlags & 0x5L) != 0) {

        if(message != null) {
            user = message.getCurrentUser();
            createdAtStr = message.getCreatedAtStr();
        }
        // Example: a null message leaves createdAtStr null, so timeVisible is true; a non-empty
        // time string gives false. The value is then passed to setGone for timeText.
        timeVisible = StringUtils.isEmpty(createdAtStr);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        if(giftRecord != null) {
            stringGiftCount = giftRecord.getCounStr();
            giftCount = giftRecord.getCount();
            giftImageUrl = giftRecord.getImageUrl();
        }
        // Example: a count of 0 or 1 gives singleCount true and multipleCount false, and a count
        // of 3 gives the reverse. A null gift record counts as 0.
        singleCount = giftCount < 2;
        multipleCount = giftCount > 1;
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // The same listener object is reused, so it is attached only on a full invalidation.
        this.avatarView.setOnClickListener(avatarClickListener);
    }

    if ((dirtyFlags & 0x5L) != 0) {
            // Null values are passed on as well, so binding a null message still updates these
            // views.
            AvatarBindingAdapters.setAvatar(this.avatarView, user);
            TextViewBindingAdapter.setText(this.timeText, createdAtStr);
            VisibilityAdapters.setGone(this.timeText, timeVisible);
    }
    if ((dirtyFlags & 0x6L) != 0) {
            // giftIconView and giftImageView load the same URL, both with a null drawable
            // argument.
            ImageBindingAdapters.loadImage(this.giftIconView, giftImageUrl, null);
            // The flags cross over: countLayout receives multipleCount and singleCountLayout
            // receives singleCount.
            VisibilityAdapters.setGone(this.countLayout, multipleCount);
            ImageBindingAdapters.loadImage(this.giftImageView, giftImageUrl, null);
            VisibilityAdapters.setGone(this.singleCountLayout, singleCount);
            TextViewBindingAdapter.setText(this.countText, stringGiftCount);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any input bit or the full-invalidation bit still waits for a pass.
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is part of both masks 0x5 and 0x6, so this single bit redraws every view and
        // attaches the avatar listener.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
