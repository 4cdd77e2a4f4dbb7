/*
 * Resolves which data-binding class to build for an inflated layout, and supports reverse lookups
 * from a root tag string to a layout id and from a BR id to a property name. A layout id is first
 * turned into a dense local index from 1 to 117 through LAYOUT_IDS. getDataBinder then splits that
 * index into blocks of 50 and compares the view's root tag with the one "layout/<name>_0" string
 * its case accepts, passing the third block to createTaggedBinding. getLayoutId and
 * convertBrIdToString read two tables held in nested classes, which are built on first use. The
 * layout id, its index, its case and its tag string must be kept in step across all three tables
 * and the switches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import android.util.SparseArray;
import java.util.HashMap;
import tech.telbebex.livechat.app.BR;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActivityBillBinding;
import app.ui.binding.ActivityMainBinding;
import app.ui.binding.ActivityUserHomeBinding;
import app.ui.binding.FragmentAppointBindingImpl;
import app.ui.binding.ItemChatCallRecordSendBinding;
import app.ui.binding.ItemDynamicGiftUserBinding;
import app.ui.binding.ItemReceiveGiftBinding;
import app.ui.binding.LayoutCallEndBinding;
import app.ui.binding.TabDepositBinding;
import app.ui.binding.BaseUrlBinding;
import app.ui.binding.ActivityBlackListBinding;
import app.ui.binding.ActivityMyPhotoBinding;
import app.ui.binding.ActivityUserProfileBinding;
import app.ui.binding.FragmentChatBinding;
import app.ui.binding.ItemChatGiftRecordReceiveBinding;
import app.ui.binding.ItemDynamicPicBinding;
import app.ui.binding.ItemSearchUserBinding;
import app.ui.binding.LayoutCallWaitBinding;
import app.ui.binding.TabRankBinding;
import app.ui.binding.BtnWatchBinding;
import app.ui.binding.ActivityNotifyBinding;
import app.ui.binding.VerifyBinding;
import app.ui.binding.DynamicEntryBinding;
import app.ui.binding.GiftRecordBinding;
import app.ui.binding.ItemFindBoyBinding;
import app.ui.binding.ItemSendGiftBinding;
import app.ui.binding.LayoutItemRoommsgBinding;
import app.ui.binding.ActivityChatBinding;
import app.ui.binding.ActivityPointStoreBinding;
import app.ui.binding.VideoCallBinding;
import app.ui.binding.SearchTabBinding;
import app.ui.binding.ChatMessageBinding;
import app.ui.binding.FollowUserBinding;
import app.ui.binding.ImageLabelBinding;
import app.ui.binding.LiverCardBinding;
import app.ui.binding.DepositBinding;
import app.ui.binding.DialogAlertBindingImpl;
import app.ui.binding.ActivityRankBinding;
import app.ui.binding.ActivityVipBinding;
import app.ui.binding.ProfileFragmentBinding;
import app.ui.binding.ItemChatTextReceiveBinding;
import app.ui.binding.ItemGiftBinding;
import app.ui.binding.ItemTagBinding;
import app.ui.binding.LayoutLiverListBinding;
import app.ui.binding.ActivityDynamicCreateBinding;
import app.ui.binding.DialogChatMoreBinding;
import app.ui.binding.ActivitySearchUserBinding;
import app.ui.binding.ActivityVoiceCallBinding;
import app.ui.binding.ItemChatTextSendBinding;
import app.ui.binding.ItemGiftRecordBinding;
import app.ui.binding.TaskItemBinding;
import app.ui.binding.LayoutPopupMessageBindingImpl;
import app.ui.binding.DynamicDetailBinding;
import app.ui.binding.DialogComplaintBindingImpl;
import app.ui.binding.ItemImageBinding;
import app.ui.binding.ActivitySettingsBindingImpl;
import app.ui.binding.ActivityWalletBinding;
import app.ui.binding.ItemChatUserBinding;
import app.ui.binding.ItemGroupMessageBinding;
import app.ui.binding.ItemVipBinding;
import app.ui.binding.LayoutSmartRefreshBinding;
import app.ui.binding.ActivityFeedbackBinding;
import app.ui.binding.SimpleTextBinding;
import app.ui.binding.SignInBinding;
import app.ui.binding.WatchActivityBinding;
import app.ui.binding.AppointItemBinding;
import app.ui.binding.DepositItemBindingImpl;
import app.ui.binding.SelectableBackgroundBinding;
import app.ui.binding.RecordVisitBindingImpl;
import app.ui.binding.DownloadProgressBinding;
import app.ui.binding.MessageTabsBinding;
import app.ui.binding.DialogGiftBottomBinding;
import app.ui.binding.ActivitySignUpBinding;
import app.ui.binding.ActivityWebViewBinding;
import app.ui.binding.ItemAppointItemBinding;
import app.ui.binding.ItemDepositChannelBinding;
import app.ui.binding.ItemInviteUserBinding;
import app.ui.binding.ItemVisitorBinding;
import app.ui.binding.LayoutWalletBinding;
import app.ui.binding.ActivityForgetPwdBinding;
import app.ui.binding.DialogMyPhotoBinding;
import app.ui.binding.ActivityGroupMessageBinding;
import app.ui.binding.ActivitySmartRefreshBinding;
import app.ui.binding.ActivityWelcomeBinding;
import app.ui.binding.ItemBillBinding;
import app.ui.binding.ItemDepositWechatBinding;
import app.ui.binding.ItemLiverBannerBinding;
import app.ui.binding.ItemWatchBinding;
import app.ui.binding.NavCommonBinding;
import app.ui.binding.DialogSendAppointBindingImpl;
import app.ui.binding.ActivityInformBinding;
import app.ui.binding.ActivitySociatyApplyBinding;
import app.ui.binding.ActivityWithdrawBindBinding;
import app.ui.binding.ItemBlackListBinding;
import app.ui.binding.DynamicItemBinding;
import app.ui.binding.PhotoItemBinding;
import app.ui.binding.RecordWatchItemBinding;
import app.ui.binding.SvgaSplashBinding;
import app.ui.binding.DialogShareBottomBindingImpl;
import app.ui.binding.InviteBinding;
import app.ui.binding.TaskBinding;
import app.ui.binding.ActivityWithdrawBindingImpl;
import app.ui.binding.ItemCallRecordBinding;
import app.ui.binding.ItemDynamicCommentBinding;
import app.ui.binding.ItemPointItemBinding;
import app.ui.binding.ItemWithdrawRecordBinding;
import app.ui.binding.PopupWebviewBinding;
import app.ui.binding.EditTextBinding;
import app.ui.binding.ActivityInviteRuleBinding;
import app.ui.binding.ActivityUpdatePasswordBinding;
import app.ui.binding.ActivityWithdrawRecordBinding;
import app.ui.binding.ItemChatCallRecordReceiveBinding;
import app.ui.binding.ItemDynamicCommentDetailBinding;
import app.ui.binding.ItemRankBinding;
import app.ui.binding.LayoutBottomBinding;
import app.ui.binding.RecyclerViewBinding;

/**
 * Every lookup first goes through LAYOUT_IDS, so a layout id that is not a key there gets null
 * from both getDataBinder overloads and never reaches a switch. Instances hold no fields of their
 * own. All tables are static, so every instance shares them and gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to local layout indices (1..116).
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(116);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Keys are the layout ids passed to getDataBinder. Values are consecutive indices starting at
    // 1, because SparseIntArray.get returns 0 for a missing key and the code treats 0 as "not a
    // binding layout". An index of 0 stored here could not be told apart from absence. Example:
    // key 2131427357 maps to 1, which later selects case 1.
    LAYOUT_IDS.put(2131427357, 1);
    LAYOUT_IDS.put(2131427358, 2);
    LAYOUT_IDS.put(2131427359, 3);
    LAYOUT_IDS.put(2131427360, 4);
    LAYOUT_IDS.put(2131427361, 5);
    LAYOUT_IDS.put(2131427362, 6);
    LAYOUT_IDS.put(2131427364, 7);
    LAYOUT_IDS.put(2131427365, 8);
    LAYOUT_IDS.put(2131427366, 9);
    LAYOUT_IDS.put(2131427367, 10);
    LAYOUT_IDS.put(2131427368, 11);
    LAYOUT_IDS.put(2131427369, 12);
    LAYOUT_IDS.put(2131427370, 13);
    LAYOUT_IDS.put(2131427371, 14);
    LAYOUT_IDS.put(2131427372, 15);
    LAYOUT_IDS.put(2131427373, 16);
    LAYOUT_IDS.put(2131427374, 17);
    LAYOUT_IDS.put(2131427375, 18);
    LAYOUT_IDS.put(2131427376, 19);
    LAYOUT_IDS.put(2131427377, 20);
    LAYOUT_IDS.put(2131427378, 21);
    LAYOUT_IDS.put(2131427379, 22);
    LAYOUT_IDS.put(2131427380, 23);
    LAYOUT_IDS.put(2131427381, 24);
    LAYOUT_IDS.put(2131427382, 25);
    LAYOUT_IDS.put(2131427383, 26);
    LAYOUT_IDS.put(2131427384, 27);
    LAYOUT_IDS.put(2131427385, 28);
    LAYOUT_IDS.put(2131427386, 29);
    LAYOUT_IDS.put(2131427387, 30);
    LAYOUT_IDS.put(2131427388, 31);
    LAYOUT_IDS.put(2131427389, 32);
    LAYOUT_IDS.put(2131427390, 33);
    LAYOUT_IDS.put(2131427391, 34);
    LAYOUT_IDS.put(2131427392, 35);
    LAYOUT_IDS.put(2131427393, 36);
    LAYOUT_IDS.put(2131427394, 37);
    LAYOUT_IDS.put(2131427395, 38);
    LAYOUT_IDS.put(2131427396, 39);
    // The key jumps from 2131427396 to 2131427411 while the index only goes from 39 to 40. The
    // index is the entry's position in this list, not an offset computed from the id. Ids that
    // fall between listed keys are simply absent and resolve to 0.
    LAYOUT_IDS.put(2131427411, 40);
    LAYOUT_IDS.put(2131427412, 41);
    LAYOUT_IDS.put(2131427429, 42);
    LAYOUT_IDS.put(2131427431, 43);
    LAYOUT_IDS.put(2131427432, 44);
    LAYOUT_IDS.put(2131427434, 45);
    LAYOUT_IDS.put(2131427435, 46);
    LAYOUT_IDS.put(2131427436, 47);
    LAYOUT_IDS.put(2131427438, 48);
    LAYOUT_IDS.put(2131427439, 49);
    LAYOUT_IDS.put(2131427440, 50);
    LAYOUT_IDS.put(2131427442, 51);
    LAYOUT_IDS.put(2131427443, 52);
    LAYOUT_IDS.put(2131427444, 53);
    LAYOUT_IDS.put(2131427445, 54);
    LAYOUT_IDS.put(2131427446, 55);
    LAYOUT_IDS.put(2131427452, 56);
    LAYOUT_IDS.put(2131427454, 57);
    LAYOUT_IDS.put(2131427455, 58);
    LAYOUT_IDS.put(2131427456, 59);
    LAYOUT_IDS.put(2131427457, 60);
    LAYOUT_IDS.put(2131427458, 61);
    LAYOUT_IDS.put(2131427459, 62);
    LAYOUT_IDS.put(2131427460, 63);
    LAYOUT_IDS.put(2131427461, 64);
    LAYOUT_IDS.put(2131427462, 65);
    LAYOUT_IDS.put(2131427463, 66);
    LAYOUT_IDS.put(2131427464, 67);
    LAYOUT_IDS.put(2131427465, 68);
    LAYOUT_IDS.put(2131427466, 69);
    LAYOUT_IDS.put(2131427467, 70);
    LAYOUT_IDS.put(2131427468, 71);
    LAYOUT_IDS.put(2131427469, 72);
    LAYOUT_IDS.put(2131427470, 73);
    LAYOUT_IDS.put(2131427471, 74);
    LAYOUT_IDS.put(2131427472, 75);
    LAYOUT_IDS.put(2131427473, 76);
    LAYOUT_IDS.put(2131427474, 77);
    LAYOUT_IDS.put(2131427476, 78);
    LAYOUT_IDS.put(2131427477, 79);
    LAYOUT_IDS.put(2131427478, 80);
    LAYOUT_IDS.put(2131427479, 81);
    LAYOUT_IDS.put(2131427480, 82);
    LAYOUT_IDS.put(2131427481, 83);
    LAYOUT_IDS.put(2131427482, 84);
    LAYOUT_IDS.put(2131427483, 85);
    LAYOUT_IDS.put(2131427486, 86);
    LAYOUT_IDS.put(2131427487, 87);
    LAYOUT_IDS.put(2131427488, 88);
    LAYOUT_IDS.put(2131427489, 89);
    LAYOUT_IDS.put(2131427490, 90);
    LAYOUT_IDS.put(2131427491, 91);
    LAYOUT_IDS.put(2131427492, 92);
    LAYOUT_IDS.put(2131427494, 93);
    LAYOUT_IDS.put(2131427495, 94);
    LAYOUT_IDS.put(2131427496, 95);
    LAYOUT_IDS.put(2131427497, 96);
    LAYOUT_IDS.put(2131427498, 97);
    LAYOUT_IDS.put(2131427499, 98);
    LAYOUT_IDS.put(2131427500, 99);
    LAYOUT_IDS.put(2131427501, 100);
    LAYOUT_IDS.put(2131427508, 101);
    LAYOUT_IDS.put(2131427509, 102);
    LAYOUT_IDS.put(2131427510, 103);
    LAYOUT_IDS.put(2131427513, 104);
    LAYOUT_IDS.put(2131427514, 105);
    LAYOUT_IDS.put(2131427515, 106);
    LAYOUT_IDS.put(2131427516, 107);
    LAYOUT_IDS.put(2131427518, 108);
    LAYOUT_IDS.put(2131427521, 109);
    LAYOUT_IDS.put(2131427522, 110);
    LAYOUT_IDS.put(2131427551, 111);
    LAYOUT_IDS.put(2131427572, 112);
    LAYOUT_IDS.put(2131427573, 113);
    LAYOUT_IDS.put(2131427574, 114);
    LAYOUT_IDS.put(2131427589, 115);
    LAYOUT_IDS.put(2131427590, 116);
    // This entry reads its key from the generated R.layout field instead of a literal, and that
    // value is resolved when this static block runs. Its counterpart at the end of the tag table
    // uses the same field, so the forward and reverse lookups agree on the id. Index 117 lands in
    // the third block ((117 - 1) / 50 = 2), so its case lives in createTaggedBinding.
    LAYOUT_IDS.put(tech.telbebex.livechat.app.R.layout.item_kefu_wechat, 117);
  }

  /**
   * Returns the other mappers that the data binding runtime consults alongside this one, so
   * layouts of the library's base adapters can be resolved without an entry in LAYOUT_IDS. A new
   * list holding a new mapper instance is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below. ArrayList grows if more add calls are
    // placed here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view in three steps. It translates layoutId to a local
   * index, rejects a view without a tag, then picks a block and a case by index and compares the
   * tag with that case's string. It returns null only when the layout id has no index. For a known
   * id it either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id comes back as 0 from SparseIntArray.get, and the next test relies on
    // that. No exception is raised for it here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Only indices of 1 and above can be bound. Because this test comes first, a view with no tag
    // is accepted quietly when its layout id is unknown: the method returns null without ever
    // reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException, not IllegalArgumentException, so
      // a caller catching only the latter for bad tags will not catch this. The check runs before
      // the block is chosen, so it applies to all 117 indices alike.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 local indices.
      int partition = (localizedLayoutId - 1) / 50;
      // Integer division gives block 0 for indices 1 to 50, block 1 for 51 to 100 and block 2 for
      // 101 to 150. For example, index 50 gives 49 / 50 = 0 and index 51 gives 50 / 50 = 1.
      // Changing the divisor without moving cases between branches would send indices to a switch
      // that has no case for them.
      if(partition == 0) {
        // Every index from 1 to 50 has a case in this switch, and each case either returns or
        // throws. Control leaves the switch only for an index in this block that has no case.
        switch(localizedLayoutId) {
          case 1: {
            // The tag is compared with String.equals on the literal, so the match is exact and
            // case-sensitive. A tag that is not a String, or one naming another layout, fails the
            // test and leads to the throw. The _0 suffix is part of the expected text.
            if ("layout/activity_bill_0".equals(tag)) {
              // Each class built in these cases lives in app.ui.binding, a different package. It
              // therefore needs a public constructor taking a DataBindingComponent and a View for
              // this call to compile. The caller's component is passed on as given.
              return new ActivityBillBinding(bindingComponent, view);
            }
            // The message embeds the received tag through string concatenation, which uses its
            // toString. A non-String tag therefore appears in whatever form that method gives.
            throw new IllegalArgumentException("The tag for activity_bill is invalid. Received: " + tag);
          }
          case 2: {
            if ("layout/activity_black_list_0".equals(tag)) {
              return new ActivityBlackListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_black_list is invalid. Received: " + tag);
          }
          case 3: {
            if ("layout/activity_chat_0".equals(tag)) {
              return new ActivityChatBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
          }
          case 4: {
            if ("layout/activity_deposit_0".equals(tag)) {
              // The class built for a layout is fixed per case, and its name need not follow the
              // layout's name: the activity_deposit tag yields DepositBinding. To find which class
              // a screen gets, follow the tag string to its case rather than searching by class
              // name.
              return new DepositBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_deposit is invalid. Received: " + tag);
          }
          case 5: {
            if ("layout/activity_dynamic_create_0".equals(tag)) {
              return new ActivityDynamicCreateBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_dynamic_create is invalid. Received: " + tag);
          }
          case 6: {
            if ("layout/activity_dynamic_detail_0".equals(tag)) {
              return new DynamicDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_dynamic_detail is invalid. Received: " + tag);
          }
          case 7: {
            if ("layout/activity_feedback_0".equals(tag)) {
              return new ActivityFeedbackBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
          }
          case 8: {
            if ("layout/activity_find_boy_0".equals(tag)) {
              // The activity_find_boy tag yields MessageTabsBinding, while the item_find_boy tag
              // at index 78 yields ItemFindBoyBinding. The two layouts are told apart only by
              // their tag strings.
              return new MessageTabsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_find_boy is invalid. Received: " + tag);
          }
          case 9: {
            if ("layout/activity_forget_pwd_0".equals(tag)) {
              return new ActivityForgetPwdBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
          }
          case 10: {
            if ("layout/activity_group_message_0".equals(tag)) {
              return new ActivityGroupMessageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_group_message is invalid. Received: " + tag);
          }
          case 11: {
            if ("layout/activity_inform_0".equals(tag)) {
              return new ActivityInformBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_inform is invalid. Received: " + tag);
          }
          case 12: {
            if ("layout/activity_invite_0".equals(tag)) {
              return new InviteBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
          }
          case 13: {
            if ("layout/activity_invite_rule_0".equals(tag)) {
              return new ActivityInviteRuleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_invite_rule is invalid. Received: " + tag);
          }
          case 14: {
            if ("layout/activity_main_0".equals(tag)) {
              return new ActivityMainBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
          }
          case 15: {
            if ("layout/activity_my_photo_0".equals(tag)) {
              return new ActivityMyPhotoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_my_photo is invalid. Received: " + tag);
          }
          case 16: {
            if ("layout/activity_notify_0".equals(tag)) {
              return new ActivityNotifyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_notify is invalid. Received: " + tag);
          }
          case 17: {
            if ("layout/activity_point_store_0".equals(tag)) {
              return new ActivityPointStoreBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_point_store is invalid. Received: " + tag);
          }
          case 18: {
            if ("layout/activity_rank_0".equals(tag)) {
              return new ActivityRankBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
          }
          case 19: {
            if ("layout/activity_search_user_0".equals(tag)) {
              return new ActivitySearchUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_search_user is invalid. Received: " + tag);
          }
          case 20: {
            if ("layout/activity_settings_0".equals(tag)) {
              // The declared return type is ViewDataBinding, so callers receive this
              // ActivitySettingsBindingImpl through the base type. They must cast to the exact
              // class this case builds; a cast to any other binding class fails with
              // ClassCastException.
              return new ActivitySettingsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
          }
          case 21: {
            if ("layout/activity_sign_in_0".equals(tag)) {
              return new SignInBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
          }
          case 22: {
            if ("layout/activity_sign_up_0".equals(tag)) {
              return new ActivitySignUpBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
          }
          case 23: {
            if ("layout/activity_smart_refresh_0".equals(tag)) {
              return new ActivitySmartRefreshBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_smart_refresh is invalid. Received: " + tag);
          }
          case 24: {
            if ("layout/activity_sociaty_apply_0".equals(tag)) {
              return new ActivitySociatyApplyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_sociaty_apply is invalid. Received: " + tag);
          }
          case 25: {
            if ("layout/activity_task_0".equals(tag)) {
              return new TaskBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
          }
          case 26: {
            if ("layout/activity_update_password_0".equals(tag)) {
              return new ActivityUpdatePasswordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
          }
          case 27: {
            if ("layout/activity_user_home_0".equals(tag)) {
              return new ActivityUserHomeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_home is invalid. Received: " + tag);
          }
          case 28: {
            if ("layout/activity_user_profile_0".equals(tag)) {
              return new ActivityUserProfileBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
          }
          case 29: {
            if ("layout/activity_verify_0".equals(tag)) {
              return new VerifyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_verify is invalid. Received: " + tag);
          }
          case 30: {
            if ("layout/activity_video_call_0".equals(tag)) {
              return new VideoCallBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_video_call is invalid. Received: " + tag);
          }
          case 31: {
            if ("layout/activity_vip_0".equals(tag)) {
              return new ActivityVipBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
          }
          case 32: {
            if ("layout/activity_voice_call_0".equals(tag)) {
              return new ActivityVoiceCallBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_voice_call is invalid. Received: " + tag);
          }
          case 33: {
            if ("layout/activity_wallet_0".equals(tag)) {
              return new ActivityWalletBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
          }
          case 34: {
            if ("layout/activity_watch_0".equals(tag)) {
              return new WatchActivityBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_watch is invalid. Received: " + tag);
          }
          case 35: {
            if ("layout/activity_web_view_0".equals(tag)) {
              return new ActivityWebViewBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
          }
          case 36: {
            if ("layout/activity_welcome_0".equals(tag)) {
              return new ActivityWelcomeBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
          }
          case 37: {
            if ("layout/activity_withdraw_0".equals(tag)) {
              return new ActivityWithdrawBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
          }
          case 38: {
            if ("layout/activity_withdraw_bind_0".equals(tag)) {
              return new ActivityWithdrawBindBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_withdraw_bind is invalid. Received: " + tag);
          }
          case 39: {
            if ("layout/activity_withdraw_record_0".equals(tag)) {
              return new ActivityWithdrawRecordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_withdraw_record is invalid. Received: " + tag);
          }
          // Index 40 follows 39 even though the layout id jumps in the table. The case number must
          // equal the value stored in LAYOUT_IDS, not anything derived from the id.
          case 40: {
            if ("layout/base_url_0".equals(tag)) {
              return new BaseUrlBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for base_url is invalid. Received: " + tag);
          }
          case 41: {
            if ("layout/btn_watch_0".equals(tag)) {
              return new BtnWatchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for btn_watch is invalid. Received: " + tag);
          }
          case 42: {
            if ("layout/dialog_alert_0".equals(tag)) {
              return new DialogAlertBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
          }
          case 43: {
            if ("layout/dialog_chat_more_0".equals(tag)) {
              return new DialogChatMoreBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_chat_more is invalid. Received: " + tag);
          }
          case 44: {
            if ("layout/dialog_complaint_0".equals(tag)) {
              return new DialogComplaintBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_complaint is invalid. Received: " + tag);
          }
          case 45: {
            if ("layout/dialog_deposit_kefu_0".equals(tag)) {
              return new SimpleTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_deposit_kefu is invalid. Received: " + tag);
          }
          case 46: {
            if ("layout/dialog_gift_bottom_0".equals(tag)) {
              return new DialogGiftBottomBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_gift_bottom is invalid. Received: " + tag);
          }
          case 47: {
            if ("layout/dialog_my_photo_0".equals(tag)) {
              return new DialogMyPhotoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_my_photo is invalid. Received: " + tag);
          }
          case 48: {
            if ("layout/dialog_send_appoint_0".equals(tag)) {
              return new DialogSendAppointBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_send_appoint is invalid. Received: " + tag);
          }
          case 49: {
            if ("layout/dialog_share_bottom_0".equals(tag)) {
              return new DialogShareBottomBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_share_bottom is invalid. Received: " + tag);
          }
          // Index 50 is the last one that (50 - 1) / 50 places in block 0. Index 51 computes 50 /
          // 50 = 1 and goes to the next branch, so a case for 51 placed in this switch would never
          // run.
          case 50: {
            if ("layout/edit_text_0".equals(tag)) {
              return new EditTextBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for edit_text is invalid. Received: " + tag);
          }
        }
        // Reached only if LAYOUT_IDS holds an index from 1 to 50 that has no case above. With the
        // current table every such index has one, so this line is not reached.
        return null;
      }
      // Block 1 covers indices 51 to 100, and each of them has a case below.
      if(partition == 1) {
        switch(localizedLayoutId) {
          // Works like block 0: the exact tag string decides. A known layout with the wrong tag
          // throws IllegalArgumentException rather than returning null.
          case 51: {
            if ("layout/fragment_appoint_0".equals(tag)) {
              return new FragmentAppointBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_appoint is invalid. Received: " + tag);
          }
          case 52: {
            if ("layout/fragment_chat_0".equals(tag)) {
              return new FragmentChatBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
          }
          case 53: {
            if ("layout/fragment_dynamic_0".equals(tag)) {
              return new DynamicEntryBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dynamic is invalid. Received: " + tag);
          }
          case 54: {
            if ("layout/fragment_home_0".equals(tag)) {
              return new SearchTabBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
          }
          case 55: {
            if ("layout/fragment_me_0".equals(tag)) {
              return new ProfileFragmentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
          }
          case 56: {
            if ("layout/id_example_0".equals(tag)) {
              return new ItemImageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for id_example is invalid. Received: " + tag);
          }
          case 57: {
            if ("layout/item_appoint_0".equals(tag)) {
              return new AppointItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_appoint is invalid. Received: " + tag);
          }
          case 58: {
            if ("layout/item_appoint_item_0".equals(tag)) {
              return new ItemAppointItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_appoint_item is invalid. Received: " + tag);
          }
          case 59: {
            if ("layout/item_bill_0".equals(tag)) {
              return new ItemBillBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_bill is invalid. Received: " + tag);
          }
          case 60: {
            if ("layout/item_black_list_0".equals(tag)) {
              return new ItemBlackListBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_black_list is invalid. Received: " + tag);
          }
          case 61: {
            if ("layout/item_call_record_0".equals(tag)) {
              return new ItemCallRecordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_call_record is invalid. Received: " + tag);
          }
          case 62: {
            if ("layout/item_chat_call_record_receive_0".equals(tag)) {
              return new ItemChatCallRecordReceiveBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_call_record_receive is invalid. Received: " + tag);
          }
          case 63: {
            if ("layout/item_chat_call_record_send_0".equals(tag)) {
              return new ItemChatCallRecordSendBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_call_record_send is invalid. Received: " + tag);
          }
          case 64: {
            if ("layout/item_chat_gift_record_receive_0".equals(tag)) {
              return new ItemChatGiftRecordReceiveBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_gift_record_receive is invalid. Received: " + tag);
          }
          case 65: {
            if ("layout/item_chat_gift_record_send_0".equals(tag)) {
              // Two gift-record layouts map to different classes. item_chat_gift_record_send
              // builds GiftRecordBinding here, while item_gift_record at index 81 builds
              // ItemGiftRecordBinding. Code that casts the result must use the class of the
              // matching case.
              return new GiftRecordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_gift_record_send is invalid. Received: " + tag);
          }
          case 66: {
            if ("layout/item_chat_system_0".equals(tag)) {
              return new ChatMessageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_system is invalid. Received: " + tag);
          }
          case 67: {
            if ("layout/item_chat_text_receive_0".equals(tag)) {
              return new ItemChatTextReceiveBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_text_receive is invalid. Received: " + tag);
          }
          case 68: {
            if ("layout/item_chat_text_send_0".equals(tag)) {
              return new ItemChatTextSendBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_text_send is invalid. Received: " + tag);
          }
          case 69: {
            if ("layout/item_chat_user_0".equals(tag)) {
              return new ItemChatUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_chat_user is invalid. Received: " + tag);
          }
          case 70: {
            if ("layout/item_deposit_0".equals(tag)) {
              // item_deposit builds DepositItemBindingImpl, while activity_deposit at index 4
              // builds DepositBinding. A cast to the wrong one of these fails at runtime with
              // ClassCastException.
              return new DepositItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_deposit is invalid. Received: " + tag);
          }
          case 71: {
            if ("layout/item_deposit_channel_0".equals(tag)) {
              return new ItemDepositChannelBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_deposit_channel is invalid. Received: " + tag);
          }
          case 72: {
            if ("layout/item_deposit_wechat_0".equals(tag)) {
              return new ItemDepositWechatBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_deposit_wechat is invalid. Received: " + tag);
          }
          case 73: {
            if ("layout/item_dynamic_0".equals(tag)) {
              return new DynamicItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dynamic is invalid. Received: " + tag);
          }
          case 74: {
            if ("layout/item_dynamic_comment_0".equals(tag)) {
              return new ItemDynamicCommentBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dynamic_comment is invalid. Received: " + tag);
          }
          case 75: {
            if ("layout/item_dynamic_comment_detail_0".equals(tag)) {
              return new ItemDynamicCommentDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dynamic_comment_detail is invalid. Received: " + tag);
          }
          case 76: {
            if ("layout/item_dynamic_gift_user_0".equals(tag)) {
              return new ItemDynamicGiftUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dynamic_gift_user is invalid. Received: " + tag);
          }
          case 77: {
            if ("layout/item_dynamic_pic_0".equals(tag)) {
              return new ItemDynamicPicBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_dynamic_pic is invalid. Received: " + tag);
          }
          case 78: {
            if ("layout/item_find_boy_0".equals(tag)) {
              return new ItemFindBoyBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_find_boy is invalid. Received: " + tag);
          }
          case 79: {
            if ("layout/item_follow_0".equals(tag)) {
              return new FollowUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_follow is invalid. Received: " + tag);
          }
          case 80: {
            if ("layout/item_gift_0".equals(tag)) {
              return new ItemGiftBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
          }
          case 81: {
            if ("layout/item_gift_record_0".equals(tag)) {
              return new ItemGiftRecordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_gift_record is invalid. Received: " + tag);
          }
          case 82: {
            if ("layout/item_group_message_0".equals(tag)) {
              return new ItemGroupMessageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_group_message is invalid. Received: " + tag);
          }
          case 83: {
            if ("layout/item_indicator_0".equals(tag)) {
              return new SelectableBackgroundBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_indicator is invalid. Received: " + tag);
          }
          case 84: {
            if ("layout/item_invite_user_0".equals(tag)) {
              return new ItemInviteUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_invite_user is invalid. Received: " + tag);
          }
          case 85: {
            if ("layout/item_liver_banner_0".equals(tag)) {
              return new ItemLiverBannerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_liver_banner is invalid. Received: " + tag);
          }
          case 86: {
            if ("layout/item_my_photo_0".equals(tag)) {
              return new PhotoItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_my_photo is invalid. Received: " + tag);
          }
          case 87: {
            if ("layout/item_point_item_0".equals(tag)) {
              return new ItemPointItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_point_item is invalid. Received: " + tag);
          }
          case 88: {
            if ("layout/item_rank_0".equals(tag)) {
              return new ItemRankBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
          }
          case 89: {
            if ("layout/item_receive_gift_0".equals(tag)) {
              return new ItemReceiveGiftBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_receive_gift is invalid. Received: " + tag);
          }
          case 90: {
            if ("layout/item_search_user_0".equals(tag)) {
              return new ItemSearchUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
          }
          case 91: {
            if ("layout/item_send_gift_0".equals(tag)) {
              return new ItemSendGiftBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_send_gift is invalid. Received: " + tag);
          }
          case 92: {
            if ("layout/item_share_0".equals(tag)) {
              return new ImageLabelBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
          }
          case 93: {
            if ("layout/item_tag_0".equals(tag)) {
              return new ItemTagBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
          }
          case 94: {
            if ("layout/item_task_0".equals(tag)) {
              return new TaskItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
          }
          case 95: {
            if ("layout/item_vip_0".equals(tag)) {
              return new ItemVipBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
          }
          case 96: {
            // The tags item_visit and item_visitor share a prefix, but equals compares whole
            // strings. Each tag therefore matches only its own case, at index 96 or 97.
            if ("layout/item_visit_0".equals(tag)) {
              return new RecordVisitBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_visit is invalid. Received: " + tag);
          }
          case 97: {
            if ("layout/item_visitor_0".equals(tag)) {
              return new ItemVisitorBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_visitor is invalid. Received: " + tag);
          }
          case 98: {
            if ("layout/item_watch_0".equals(tag)) {
              return new ItemWatchBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_watch is invalid. Received: " + tag);
          }
          case 99: {
            if ("layout/item_watch_record_0".equals(tag)) {
              return new RecordWatchItemBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_watch_record is invalid. Received: " + tag);
          }
          // Index 100 is the last one in block 1, since (100 - 1) / 50 = 1. Index 101 computes 100
          // / 50 = 2 and is handled by createTaggedBinding.
          case 100: {
            if ("layout/item_withdraw_record_0".equals(tag)) {
              return new ItemWithdrawRecordBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_withdraw_record is invalid. Received: " + tag);
          }
        }
        // Not reached with the current table, since indices 51 to 100 all have cases. It would
        // return null for an index in this block that had no case.
        return null;
      }
      // Indices from 101 upward go to a separate method. LAYOUT_IDS stores at most 117, so the
      // block number never exceeds 2 and the current table needs no further branch.
      if(partition == 2) {
        // The tag passed on has already been checked for null above, and the same view and
        // component are forwarded. The result is whatever the third block's switch returns or
        // throws.
        return createTaggedBinding(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached only when layoutId has no entry in LAYOUT_IDS, so its index is 0. An index of 151 or
    // more would also end here, but none is stored.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. Its result depends only on the array and
   * the layout id. It returns null when the array is null or empty, when the id has no index, or
   * when the first view carries a tag; otherwise it throws. Every path returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // The checks short-circuit from left to right. The null and length tests keep view[0] from
    // raising NullPointerException or ArrayIndexOutOfBoundsException, and the layout test runs
    // before any tag is read. Only the first element's tag is examined.
    if(view == null || view.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || view[0].getTag() != null) {
      return null;
    }
    // Reached when the array is non-empty, the layout id has an index and view[0] has no tag. The
    // message is the same as in the single-view overload.
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Handles local indices 101 to 117. It is public, so it can be called without the null-tag check
   * done in getDataBinder. A null tag still fails every equals and throws IllegalArgumentException
   * with "null" in the message; no NullPointerException is thrown.
   */
  public final ViewDataBinding createTaggedBinding(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Only indices 101 to 150 are routed here from getDataBinder. Cases for indices 118 to 150
    // would go in this switch; indices above 150 need a new partition branch in getDataBinder.
    switch(localizedLayoutId) {
      // The cases in this switch cover every index from 101 to 117. Each returns a binding for its
      // exact tag or throws IllegalArgumentException.
      case 101: {
        if ("layout/layout_bottom_0".equals(tag)) {
          return new LayoutBottomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/layout_call_end_0".equals(tag)) {
          return new LayoutCallEndBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_call_end is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/layout_call_wait_0".equals(tag)) {
          return new LayoutCallWaitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_call_wait is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/layout_item_roommsg_0".equals(tag)) {
          return new LayoutItemRoommsgBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_roommsg is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/layout_liver_item_0".equals(tag)) {
          return new LiverCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_liver_item is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/layout_liver_list_0".equals(tag)) {
          return new LayoutLiverListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_liver_list is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/layout_popup_message_0".equals(tag)) {
          return new LayoutPopupMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_message is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/layout_smart_refresh_0".equals(tag)) {
          return new LayoutSmartRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_smart_refresh is invalid. Received: " + tag);
      }
      case 109: {
        // layout_upgrade yields DownloadProgressBinding, and popup_svga_player at index 112 yields
        // SvgaSplashBinding. A caller casting the returned ViewDataBinding must use these class
        // names, not names derived from the layouts.
        if ("layout/layout_upgrade_0".equals(tag)) {
          return new DownloadProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_upgrade is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/layout_wallet_0".equals(tag)) {
          return new LayoutWalletBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_wallet is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/nav_common_0".equals(tag)) {
          return new NavCommonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nav_common is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/popup_svga_player_0".equals(tag)) {
          return new SvgaSplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_svga_player is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/popup_webview_0".equals(tag)) {
          return new PopupWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for popup_webview is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/recycler_view_0".equals(tag)) {
          return new RecyclerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/tab_deposit_0".equals(tag)) {
          return new TabDepositBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tab_deposit is invalid. Received: " + tag);
      }
      case 116: {
        // Index 116 is the last layout whose key in LAYOUT_IDS is a literal number. The case after
        // it is keyed through the generated R.layout field.
        if ("layout/tab_rank_0".equals(tag)) {
          return new TabRankBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tab_rank is invalid. Received: " + tag);
      }
      case 117: {
        // The class is named in full because it is not among the imports. Its tag must equal the
        // last key of the tag table, so that getLayoutId and this case agree on the same layout.
        if ("layout/item_kefu_wechat_0".equals(tag)) {
          return new app.ui.binding.ItemKefuWechatBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_kefu_wechat is invalid. Received: " + tag);
      }
    }
    // Returned for an index with no case here. From getDataBinder that could only be 118 to 150,
    // and none of those are stored. A direct caller passing any other index, including 0 or a
    // negative number, also gets null, and the tag is never examined on that path.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout id, returning 0 when the tag is null or
   * not in the table. The stored ids are the keys of LAYOUT_IDS, so a nonzero result can be handed
   * back to getDataBinder. Example: "layout/activity_bill_0" yields 2131427357, which LAYOUT_IDS
   * maps to index 1.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap allows a null key, and since none is stored the lookup would also end in 0.
    // Returning early skips the lookup and leaves the holder class uninitialized when only null
    // tags are passed.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer. The map
    // is therefore built on the first non-null call, not when this mapper loads. The JVM runs the
    // initializer once and makes concurrent first callers wait until it finishes.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, which avoids a NullPointerException for
    // unknown tags. Here 0 means "not found", matching the 0 that LAYOUT_IDS gives for unknown
    // ids.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id back into the property name it was registered under. SparseArray.get returns
   * null for an id with no entry, so callers get null rather than an exception. The first call
   * initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder for the BR-id table. Keeping it in its own class means its static block runs only when
   * convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 33 equals the number of put calls below. SparseArray grows if more
     * entries are added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      // Keys come from the generated BR class, so their numbers are whatever that class defines.
      // What this table fixes is the pairing of each field with a string spelled exactly like the
      // field's name, which is what convertBrIdToString returns.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.appoint, "appoint");
      sKeys.put(BR.callActivity, "callActivity");
      sKeys.put(BR.callViewModel, "callViewModel");
      sKeys.put(BR.callRecord, "callRecord");
      sKeys.put(BR.presenter, "presenter");
      sKeys.put(BR.buyCoinText, "buyCoinText");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.dynamic, "dynamic");
      sKeys.put(BR.giftRecord, "giftRecord");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.inviteData, "inviteData");
      sKeys.put(BR.record, "record");
      sKeys.put(BR.liver, "liver");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.photo, "photo");
      sKeys.put(BR.keyword, "keyword");
      sKeys.put(BR.recordVisit, "recordVisit");
      sKeys.put(BR.liked, "liked");
      sKeys.put(BR.showTabs, "showTabs");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.task, "task");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.followUser, "followUser");
      sKeys.put(BR.homeData, "homeData");
      sKeys.put(BR.settingsViewModel, "settingsViewModel");
      sKeys.put(BR.payModel, "payModel");
      sKeys.put(BR.withdrawConfig, "withdrawConfig");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.taskViewModel, "taskViewModel");
      sKeys.put(BR.vipViewModel, "vipViewModel");
      // wechat is the last name registered. Any BR property that should convert to its name needs
      // its own put here; otherwise convertBrIdToString returns null for it.
      sKeys.put(BR.wechat, "wechat");
    }
  }

  /**
   * Holder for the tag-to-layout-id map used by getLayoutId. Its static block runs on first access
   * to sKeys, independently of LAYOUT_IDS, which is filled when the outer class initializes.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap grows as entries are added, so this capacity figure affects only allocation, not
     * which tags resolve.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(116);

    static {
      // Each key must match, character for character, the literal its getDataBinder case compares
      // against. Each value must be the LAYOUT_IDS key for that case's index, so that getLayoutId
      // followed by getDataBinder leads back to the same case.
      sKeys.put("layout/activity_bill_0", 2131427357);
      sKeys.put("layout/activity_black_list_0", 2131427358);
      sKeys.put("layout/activity_chat_0", 2131427359);
      sKeys.put("layout/activity_deposit_0", 2131427360);
      sKeys.put("layout/activity_dynamic_create_0", 2131427361);
      sKeys.put("layout/activity_dynamic_detail_0", 2131427362);
      sKeys.put("layout/activity_feedback_0", 2131427364);
      sKeys.put("layout/activity_find_boy_0", 2131427365);
      sKeys.put("layout/activity_forget_pwd_0", 2131427366);
      sKeys.put("layout/activity_group_message_0", 2131427367);
      sKeys.put("layout/activity_inform_0", 2131427368);
      sKeys.put("layout/activity_invite_0", 2131427369);
      sKeys.put("layout/activity_invite_rule_0", 2131427370);
      sKeys.put("layout/activity_main_0", 2131427371);
      sKeys.put("layout/activity_my_photo_0", 2131427372);
      sKeys.put("layout/activity_notify_0", 2131427373);
      sKeys.put("layout/activity_point_store_0", 2131427374);
      sKeys.put("layout/activity_rank_0", 2131427375);
      sKeys.put("layout/activity_search_user_0", 2131427376);
      sKeys.put("layout/activity_settings_0", 2131427377);
      sKeys.put("layout/activity_sign_in_0", 2131427378);
      sKeys.put("layout/activity_sign_up_0", 2131427379);
      sKeys.put("layout/activity_smart_refresh_0", 2131427380);
      sKeys.put("layout/activity_sociaty_apply_0", 2131427381);
      sKeys.put("layout/activity_task_0", 2131427382);
      sKeys.put("layout/activity_update_password_0", 2131427383);
      sKeys.put("layout/activity_user_home_0", 2131427384);
      sKeys.put("layout/activity_user_profile_0", 2131427385);
      sKeys.put("layout/activity_verify_0", 2131427386);
      sKeys.put("layout/activity_video_call_0", 2131427387);
      sKeys.put("layout/activity_vip_0", 2131427388);
      sKeys.put("layout/activity_voice_call_0", 2131427389);
      sKeys.put("layout/activity_wallet_0", 2131427390);
      sKeys.put("layout/activity_watch_0", 2131427391);
      sKeys.put("layout/activity_web_view_0", 2131427392);
      sKeys.put("layout/activity_welcome_0", 2131427393);
      sKeys.put("layout/activity_withdraw_0", 2131427394);
      sKeys.put("layout/activity_withdraw_bind_0", 2131427395);
      sKeys.put("layout/activity_withdraw_record_0", 2131427396);
      sKeys.put("layout/base_url_0", 2131427411);
      sKeys.put("layout/btn_watch_0", 2131427412);
      sKeys.put("layout/dialog_alert_0", 2131427429);
      sKeys.put("layout/dialog_chat_more_0", 2131427431);
      sKeys.put("layout/dialog_complaint_0", 2131427432);
      sKeys.put("layout/dialog_deposit_kefu_0", 2131427434);
      sKeys.put("layout/dialog_gift_bottom_0", 2131427435);
      sKeys.put("layout/dialog_my_photo_0", 2131427436);
      sKeys.put("layout/dialog_send_appoint_0", 2131427438);
      sKeys.put("layout/dialog_share_bottom_0", 2131427439);
      sKeys.put("layout/edit_text_0", 2131427440);
      sKeys.put("layout/fragment_appoint_0", 2131427442);
      sKeys.put("layout/fragment_chat_0", 2131427443);
      sKeys.put("layout/fragment_dynamic_0", 2131427444);
      sKeys.put("layout/fragment_home_0", 2131427445);
      sKeys.put("layout/fragment_me_0", 2131427446);
      sKeys.put("layout/id_example_0", 2131427452);
      sKeys.put("layout/item_appoint_0", 2131427454);
      sKeys.put("layout/item_appoint_item_0", 2131427455);
      sKeys.put("layout/item_bill_0", 2131427456);
      sKeys.put("layout/item_black_list_0", 2131427457);
      sKeys.put("layout/item_call_record_0", 2131427458);
      sKeys.put("layout/item_chat_call_record_receive_0", 2131427459);
      sKeys.put("layout/item_chat_call_record_send_0", 2131427460);
      sKeys.put("layout/item_chat_gift_record_receive_0", 2131427461);
      sKeys.put("layout/item_chat_gift_record_send_0", 2131427462);
      sKeys.put("layout/item_chat_system_0", 2131427463);
      sKeys.put("layout/item_chat_text_receive_0", 2131427464);
      sKeys.put("layout/item_chat_text_send_0", 2131427465);
      sKeys.put("layout/item_chat_user_0", 2131427466);
      sKeys.put("layout/item_deposit_0", 2131427467);
      sKeys.put("layout/item_deposit_channel_0", 2131427468);
      sKeys.put("layout/item_deposit_wechat_0", 2131427469);
      sKeys.put("layout/item_dynamic_0", 2131427470);
      sKeys.put("layout/item_dynamic_comment_0", 2131427471);
      sKeys.put("layout/item_dynamic_comment_detail_0", 2131427472);
      sKeys.put("layout/item_dynamic_gift_user_0", 2131427473);
      sKeys.put("layout/item_dynamic_pic_0", 2131427474);
      sKeys.put("layout/item_find_boy_0", 2131427476);
      sKeys.put("layout/item_follow_0", 2131427477);
      sKeys.put("layout/item_gift_0", 2131427478);
      sKeys.put("layout/item_gift_record_0", 2131427479);
      sKeys.put("layout/item_group_message_0", 2131427480);
      sKeys.put("layout/item_indicator_0", 2131427481);
      sKeys.put("layout/item_invite_user_0", 2131427482);
      sKeys.put("layout/item_liver_banner_0", 2131427483);
      sKeys.put("layout/item_my_photo_0", 2131427486);
      sKeys.put("layout/item_point_item_0", 2131427487);
      sKeys.put("layout/item_rank_0", 2131427488);
      sKeys.put("layout/item_receive_gift_0", 2131427489);
      sKeys.put("layout/item_search_user_0", 2131427490);
      sKeys.put("layout/item_send_gift_0", 2131427491);
      sKeys.put("layout/item_share_0", 2131427492);
      sKeys.put("layout/item_tag_0", 2131427494);
      sKeys.put("layout/item_task_0", 2131427495);
      sKeys.put("layout/item_vip_0", 2131427496);
      sKeys.put("layout/item_visit_0", 2131427497);
      sKeys.put("layout/item_visitor_0", 2131427498);
      sKeys.put("layout/item_watch_0", 2131427499);
      sKeys.put("layout/item_watch_record_0", 2131427500);
      sKeys.put("layout/item_withdraw_record_0", 2131427501);
      sKeys.put("layout/layout_bottom_0", 2131427508);
      sKeys.put("layout/layout_call_end_0", 2131427509);
      sKeys.put("layout/layout_call_wait_0", 2131427510);
      sKeys.put("layout/layout_item_roommsg_0", 2131427513);
      sKeys.put("layout/layout_liver_item_0", 2131427514);
      sKeys.put("layout/layout_liver_list_0", 2131427515);
      sKeys.put("layout/layout_popup_message_0", 2131427516);
      sKeys.put("layout/layout_smart_refresh_0", 2131427518);
      sKeys.put("layout/layout_upgrade_0", 2131427521);
      sKeys.put("layout/layout_wallet_0", 2131427522);
      sKeys.put("layout/nav_common_0", 2131427551);
      sKeys.put("layout/popup_svga_player_0", 2131427572);
      sKeys.put("layout/popup_webview_0", 2131427573);
      sKeys.put("layout/recycler_view_0", 2131427574);
      sKeys.put("layout/tab_deposit_0", 2131427589);
      sKeys.put("layout/tab_rank_0", 2131427590);
      // The last entry uses R.layout.item_kefu_wechat, the same field read for index 117 in
      // LAYOUT_IDS. The tag therefore resolves to the id that case 117 in createTaggedBinding
      // handles.
      sKeys.put("layout/item_kefu_wechat_0", tech.telbebex.livechat.app.R.layout.item_kefu_wechat);
    }
  }
}
