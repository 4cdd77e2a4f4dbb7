/*
 * Abstract base holding the row's nickname text view, fixed by a subclass's constructor, and a
 * public nullable RecordWatch record with no setter here, so it stays null until something assigns
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.other.RecordWatch;

/** Base of item_watch_record: one place on a watch list; the record is set by setVariable. */
public abstract class RecordWatchBaseBinding extends ViewDataBinding {
    public final TextView nicknameText;
    @Nullable
    public RecordWatch record;

    public RecordWatchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nicknameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nicknameText = nicknameText;
    }
}
