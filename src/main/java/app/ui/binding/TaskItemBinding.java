/*
 * Binds one task row: the content and award texts, plus an action button whose text, text color
 * and background follow whether the task is done. setVariable stores the activity (bit 0x1) or the
 * task (0x2) and requests a rebind. executeBindings copies and clears the flags and refreshes the
 * task views when 0x2 or the full-rebind bit 0x4 is set. The single click listener is attached
 * only on a full rebind, which the constructor requests, and onClick acts on the task's type.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

import app.databinding.callback.ClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import tech.telbebex.livechat.app.api.WeChat;
import tech.telbebex.livechat.app.api.other.Task;
import tech.telbebex.livechat.app.money.TaskActivity;

public class TaskItemBinding extends TaskItemBase implements ClickListener.ClickHandler {

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView awardText;
    @NonNull
    public final Button actionButton;
    /**
     * Source id 1, the only id this binding creates.
     */
    public final View.OnClickListener clickListener;
    // dirty flags: 0x1 activity, 0x2 task, 0x4 all bindings; 0x8-0x40 record the task.done branch taken
    public long dirtyFlags = -1L;

    public TaskItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id map, because all four views carry binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.awardText = (TextView) bindings[2];
        this.awardText.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone covers both the task mask 0x6 and the listener mask 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Bit 0x1 is in no mask used by executeBindings, so a new activity changes no view;
        // onClick reads it at click time.
        if (19 == variableId) {
            this.activity = (TaskActivity) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        } else if (43 == variableId) {
            this.task = (Task) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(43);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String taskButtonText = null;
        boolean taskDone = false;
        String taskAward = null;
        String taskContent = null;
        Task task = this.task;
        int buttonTextColor = 0;
        Drawable buttonBackground = null;

        // Task values are recomputed when the task changed (0x2) or on a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {


                // A null task leaves all texts null and taskDone false, so the button gets the
                // not-done color and background.
                if (task != null) {
                    // read task.award
                    taskAward = task.getAward();
                    // read task.content
                    taskContent = task.getContent();
                    // read task.buttonText
                    taskButtonText = task.getButtonText();
                    // read task.done
                    taskDone = task.getDone();
                }


                if ((dirtyFlags & 0x6L) != 0) {
                    if (taskDone) {
                            dirtyFlags |= 0x10L | 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L | 0x20L;
                    }
                }


            // A done task gets colorPrimary text and the first drawable; any other state gets the
            // other color and drawable.
            buttonTextColor = taskDone ? ViewDataBinding.getColorFromResource(actionButton, R.color.colorPrimary) : ViewDataBinding.getColorFromResource(actionButton, 2131034446);
            buttonBackground = taskDone ? AppCompatResources.getDrawable(actionButton.getContext(), 2131165405) : AppCompatResources.getDrawable(actionButton.getContext(), 2131165386);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.awardText, taskAward);
            this.actionButton.setBackground(buttonBackground);
            TextViewBindingAdapter.setText(this.actionButton, taskButtonText);
            this.actionButton.setTextColor(buttonTextColor);
            TextViewBindingAdapter.setText(this.contentText, taskContent);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once per full rebind, because the listener reads activity and task when
            // clicked rather than when bound.
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Nothing happens until activity and task are set, or when the task is done. Type 1 runs the task
        // through the view model; type 2 sends a WeChat request built by the activity's share
        // listener with argument 1; type 3 calls share. Other types are ignored. sourceId is not
        // checked because only listener 1 exists.
        TaskActivity vmActivity = activity;
        Task taskTask = task;

        // Reads both fields into locals at click time, so a task swapped in by setVariable takes
        // effect without rebinding.
        boolean vmActivityJavaLangObjectNull = (vmActivity) != (null) && taskTask != null;
        if (vmActivityJavaLangObjectNull) {
                if (taskTask.getDone()) {

                } else {
                    switch (taskTask.getType()) {
                        case 1: {
                            // doTask receives the bound Task object itself, not a copy.
                            vmActivity.getViewModel().doTask(taskTask);
                            break;
                        }
                        case 2: {
                            WeChat.getApi().sendReq(vmActivity.shareListener.createWeChatRequest(1));
                            break;
                        }
                        case 3: {
                            vmActivity.shareListener.share();
                            break;
                        }
                    }
                }
        }
    }
}
