/*
 * Inflates single layouts with Robolectric and wraps each in its binding class by hand. Each test
 * sets variables and runs executePendingBindings, then reads what the binding wrote to its views.
 * Covered cases are variable dispatch, background choice by selection, text, visibility switches,
 * an avatar fetched from a MockWebServer, and click handlers run while no item is set. No activity
 * host is built; where a binding needs an activity or fragment variable, a bare instance is
 * passed.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import app.appoint.AppointFragment;
import app.item.ItemState;
import tech.telbebex.livechat.app.api.other.RecordWatch;
import tech.telbebex.livechat.app.money.TaskActivity;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import tech.telbebex.livechat.app.api.chat.ChatUser;
import tech.telbebex.livechat.app.api.chat.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tech.telbebex.livechat.app.BR;
import tech.telbebex.livechat.app.R;

/** Bindings built from their processed layouts, as app.databinding.DataBinderMapperImpl builds them. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Inflates from the application context, so no activity theme is involved.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void titleBindingMapsTaggedAndIdViewsAndWritesItsVariable() {
        // dialog_deposit_kefu is wrapped in SimpleTextBinding, so the binding class name does not
        // follow the layout name.
        View root = inflater.inflate(R.layout.dialog_deposit_kefu, null, false);
        SimpleTextBinding binding = new SimpleTextBinding(DataBindingUtil.getDefaultComponent(), root);
        // Constructing the binding registers it on its root view, which is what
        // DataBindingUtil.getBinding looks up.
        assertSame(binding, DataBindingUtil.getBinding(root));
        assertSame(root.findViewById(0x7f080232), binding.recyclerView);
        // setVariable reports whether the binding declares that variable: message is accepted,
        // user is refused.
        assertTrue(binding.setVariable(BR.message, "客服微信"));
        assertFalse(binding.setVariable(BR.user, "x"));
        binding.executePendingBindings();
        assertEquals("客服微信", binding.titleText.getText().toString());
        assertEquals("客服微信", binding.getTitle());
    }

    @Test
    public void selectedItemSwapsTheBackground() {
        SelectableBackgroundBinding binding = new SelectableBackgroundBinding(null, inflater.inflate(R.layout.item_indicator, null, false));
        ItemState state = new ItemState();
        state.selected = true;
        // The same state object is set again after each change of selected, so the binding
        // re-reads it before executePendingBindings runs.
        binding.setVariable(BR.item, state);
        binding.executePendingBindings();
        // Each selection state maps to its own drawable, compared by the resource id the
        // background was created from.
        assertEquals(0x7f070290, shadowOf(binding.root.getBackground()).getCreatedFromResId());
        state.selected = false;
        binding.setVariable(BR.item, state);
        binding.executePendingBindings();
        assertEquals(0x7f07028f, shadowOf(binding.root.getBackground()).getCreatedFromResId());
    }

    @Test
    public void textItemShowsItsText() {
        // The popup message layout's root view is itself the TextView that shows the text.
        LayoutPopupMessageBindingImpl binding = new LayoutPopupMessageBindingImpl(null, inflater.inflate(R.layout.layout_popup_message, null, false));
        binding.setVariable(BR.message, "对方已挂断");
        binding.executePendingBindings();
        assertEquals("对方已挂断", ((TextView) binding.getRoot()).getText().toString());
    }

    @Test
    public void chatMessageShowsBodyHidesEmptyTimeAndLoadsTheAvatar() throws Exception {
        // The server answers with the raw bytes of the bg_male drawable, so the image loader
        // receives data it can decode into a bitmap.
        MockWebServer server = new MockWebServer();
        Buffer png = new Buffer();
        png.readFrom(RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.bg_male));
        server.enqueue(new MockResponse().setBody(png));
        server.start();
        ChatMessageBinding binding = new ChatMessageBinding(null, inflater.inflate(R.layout.item_chat_system, null, false));
        Message<String> message = new Message<>();
        message.setBody("欢迎来到直播间");
        message.setChatUser(new ChatUser("1", server.url("/a.png").toString(), "系统", 1, 20));
        assertTrue(binding.setVariable(BR.message, message));
        binding.executePendingBindings();
        assertEquals("欢迎来到直播间", binding.tvBody.getText().toString());
        // With no createdAt string the time view is hidden; once "12:30" is set further down, it
        // becomes visible.
        assertEquals(View.GONE, binding.tvTime.getVisibility());
        // takeRequest blocks until the loader has requested the avatar path taken from the chat
        // user.
        assertEquals("/a.png", server.takeRequest().getPath());
        // Allows up to 100 rounds of 20 ms, about 2 s, for the decoded image to be delivered on
        // the main looper; the assertion after the loop fails if it never arrives.
        for (int i = 0; i < 100 && !(binding.ivAvatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(binding.ivAvatar.getDrawable() instanceof BitmapDrawable);
        message.setCreatedAtStr("12:30");
        binding.setVariable(BR.message, message);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.tvTime.getVisibility());
        server.shutdown();
    }

    @Test
    public void theWatchRankShowsAMedalForTheFirstThreeAndANumberBelow() {
        RecordWatchItemBinding binding = new RecordWatchItemBinding(null, inflater.inflate(R.layout.item_watch_record, null, false));
        // The second RecordWatch argument is the rank. Rank 2 shows the medal image and hides the
        // number; rank 5 hides the medal and shows "5".
        binding.setVariable(BR.record, new RecordWatch(null, 2, 10));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.rankImage.getVisibility());
        assertEquals(View.GONE, binding.rankText.getVisibility());
        binding.setVariable(BR.record, new RecordWatch(null, 5, 10));
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.rankImage.getVisibility());
        assertEquals("5", binding.rankText.getText().toString());
    }

    @Test
    public void rowClicksBeforeTheirItemIsBoundDoNothing() {
        // There are no assertions: the test passes if these clicks throw nothing while the
        // activity variable is set but no item is.
        TaskItemBinding task = new TaskItemBinding(null, inflater.inflate(R.layout.item_task, null, false));
        task.setVariable(BR.activity, new TaskActivity());
        task.executePendingBindings();
        task.actionButton.performClick();
        AppointItemBinding appoint = new AppointItemBinding(null, inflater.inflate(R.layout.item_appoint, null, false));
        appoint.setVariable(BR.activity, new AppointFragment());
        appoint.executePendingBindings();
        appoint.callButton.performClick();
        appoint.joinButton.performClick();
        appoint.mboundView01.performClick();
    }
}
