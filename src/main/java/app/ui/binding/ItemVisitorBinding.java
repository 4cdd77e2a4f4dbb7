/*
 * Adapts a visit record to the user row: it unwraps the visitor and hands it to ItemWatchBinding
 * as variable 14.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import tech.telbebex.livechat.app.api.other.RecordVisit;

/** Binds item_visitor: the user row of item_watch, the avatar and nickname of recordVisit (37)'s visitor. */
public class ItemVisitorBinding extends ItemWatchBinding {
    public ItemVisitorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id, 14 included, is refused, so the user can be set only through a record; a
        // null record clears the row.
        if (variableId != 37) return false;
        RecordVisit recordVisit = (RecordVisit) variable;
        return super.setVariable(14, recordVisit != null ? recordVisit.getFromUser() : null);
    }
}
