/*
 * An abstract binding for a gift row in the chat. The avatar and gift icon views are final fields.
 * message and giftRecord are plain public fields with no setter here, so writing them triggers no
 * rebind by itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.chat.GiftRecordMessage;
import tech.telbebex.livechat.app.api.chat.Message;

/**
 * Binding for a gift record row in a chat (item_chat_gift_record_send): the message (variable 25)
 * and its gift (variable 17).
 */
public abstract class AbstractGiftRecordBinding extends ViewDataBinding {
  public final ImageView avatarView;
  public final ImageView giftIconView;

  public Message message;
  public GiftRecordMessage giftRecord;

  public AbstractGiftRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, ImageView giftIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.giftIconView = giftIconView;
  }
}
