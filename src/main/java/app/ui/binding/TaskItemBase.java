/*
 * Abstract base holding the task row's content text, fixed by a subclass's constructor, and public
 * TaskActivity and Task fields with no setters here, so both stay null until assigned directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.other.Task;
import tech.telbebex.livechat.app.money.TaskActivity;

/**
 * Base of item_task: the task's content text, the task (43) and the activity that runs it (19).
 */
public abstract class TaskItemBase extends ViewDataBinding {
    public final TextView contentText;
    public TaskActivity activity;
    public Task task;

    public TaskItemBase(Object bindingComponent, View root, int localFieldCount, TextView contentText) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
    }
}
