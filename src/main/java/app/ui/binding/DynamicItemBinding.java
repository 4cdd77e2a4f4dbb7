/*
 * Binds one Dynamic feed entry to its row: author avatar, nickname, age with a gender background,
 * content, location and time, plus follow, delete, gift, video and comment controls. setVariable
 * drives it with item (id 15, dirty bit 4), presenter (id 19, bit 2) and liked (id 39, bit 1, via
 * setLiked), and invalidateAll sets bit 8. Each change schedules a rebind. executeBindings then
 * reads and clears the flags, recomputes only the views the set bits touch, and attaches the seven
 * click listeners on the first pass. onClick reads the current item and presenter when a click
 * happens and calls the presenter or ActivityLauncher.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import app.databinding.callback.ClickListener;
import app.ui.view.social.DynamicPresenter;
import app.util.ActivityLauncher;
import app.util.StringUtils;
import tech.telbebex.livechat.app.api.social.Dynamic;
import tech.telbebex.livechat.app.api.user.User;

public class DynamicItemBinding extends DynamicItemBaseBinding implements ClickListener.ClickHandler {
    /**
     * The values are bindings slots 16 and 17, which the private constructor hands to the base
     * class as its two RecyclerViews.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final RelativeLayout userLayout;
    public final TextView timeText;
    public final TextView deleteText;
    public final LinearLayout giftLayout;
    public final LinearLayout videoLayout;
    public final LinearLayout commentLayout;
    public final TextView moreCommentText;
    public final ImageView avatarImage;
    public final LinearLayout genderLayout;
    public final TextView ageText;
    public final LinearLayout infoLayout;
    public final TextView nicknameText;
    public final TextView contentText;
    public final TextView locationText;
    public final View.OnClickListener commentClick;
    public final View.OnClickListener giftClick;
    public final View.OnClickListener followClick;
    public final View.OnClickListener infoClick;
    public final View.OnClickListener videoClick;
    public final View.OnClickListener userClick;
    public final View.OnClickListener deleteClick;
    public long dirtyFlags;

    static {
        viewIds.put(2131231308, 16);
        viewIds.put(2131231304, 17);
    }

    public DynamicItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots are requested, so indexes 0 to 17 are valid in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, viewIds));
    }

    private DynamicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 becomes the base class's Button, and slots 17 and 16 become its two
        // RecyclerViews; the remaining slots are assigned to this class's fields below.
        super(bindingComponent, root, 0, (Button)bindings[7],
                (RecyclerView)bindings[17], (RecyclerView)bindings[16]);
        // All bits stay set until invalidateAll at the end of the constructor replaces them with
        // 8.
        this.dirtyFlags = -1L;
        this.followButton.setTag(null);
        this.rootLayout = ((LinearLayout)bindings[0]);
        this.rootLayout.setTag(null);
        this.userLayout = ((RelativeLayout)bindings[1]);
        this.userLayout.setTag(null);
        this.timeText = ((TextView)bindings[10]);
        this.timeText.setTag(null);
        this.deleteText = ((TextView)bindings[11]);
        this.deleteText.setTag(null);
        this.giftLayout = ((LinearLayout)bindings[12]);
        this.giftLayout.setTag(null);
        this.videoLayout = ((LinearLayout)bindings[13]);
        this.videoLayout.setTag(null);
        this.commentLayout = ((LinearLayout)bindings[14]);
        this.commentLayout.setTag(null);
        this.moreCommentText = ((TextView)bindings[15]);
        this.moreCommentText.setTag(null);
        this.avatarImage = ((ImageView)bindings[2]);
        this.avatarImage.setTag(null);
        this.genderLayout = ((LinearLayout)bindings[3]);
        this.genderLayout.setTag(null);
        this.ageText = ((TextView)bindings[4]);
        this.ageText.setTag(null);
        this.infoLayout = ((LinearLayout)bindings[5]);
        this.infoLayout.setTag(null);
        this.nicknameText = ((TextView)bindings[6]);
        this.nicknameText.setTag(null);
        this.contentText = ((TextView)bindings[8]);
        this.contentText.setTag(null);
        this.locationText = ((TextView)bindings[9]);
        this.locationText.setTag(null);
        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Each listener carries a fixed number that onClick switches on: 1 user, 2 info, 3 follow,
        // 4 delete, 5 gift, 6 video, 7 comment.
        this.commentClick = new ClickListener(this, 7);
        this.giftClick = new ClickListener(this, 5);
        this.followClick = new ClickListener(this, 3);
        this.infoClick = new ClickListener(this, 2);
        this.videoClick = new ClickListener(this, 6);
        this.userClick = new ClickListener(this, 1);
        this.deleteClick = new ClickListener(this, 4);
        // Marks the initial binding as pending. Listeners are attached only when bit 8 is set, so
        // they appear on the first executeBindings.
        invalidateAll();
    }

    // Source ids match the ClickListener instances created in the constructor.
    @Override
    public final void onClick(int sourceId, View view) {
        // Item and presenter are read at click time rather than captured when the listener was
        // built, so a row rebound to another Dynamic acts on the new one.
        switch (sourceId) {
            case 1: {
                // The user click needs no presenter: it goes straight to ActivityLauncher with the
                // author's id, and it does nothing if the item or its user is null.
                Dynamic item = this.mItem;
                if (item != null) {
                    User user = item.getUser();
                    if (user != null) {
                        ActivityLauncher.openUserHome(user.getId());
                    }
                }
                break;
            }
            // The info and comment clicks (2 and 7) both open the detail view for the item's id.
            case 2: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null && item != null) {
                    presenter.openDetail(item.getId());
                }
                break;
            }
            case 3: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null && item != null) {
                    // Follow passes the item's user id, whereas delete below passes the item's own
                    // id.
                    presenter.follow(item.getUserId());
                }
                break;
            }
            case 4: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null && item != null) {
                    presenter.delete(item.getId());
                }
                break;
            }
            case 5: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null) {
                    // The gift click passes the item, possibly null, to sendGift whenever a
                    // presenter is set.
                    presenter.sendGift(item);
                }
                break;
            }
            case 6: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null && item != null) {
                    // Video passes the whole User object, which can be null even when the item is
                    // set.
                    presenter.videoCall(item.getUser());
                }
                break;
            }
            case 7: {
                DynamicPresenter presenter = this.presenter;
                Dynamic item = this.mItem;
                if (presenter != null && item != null) {
                    presenter.openDetail(item.getId());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending bits. Bit 8 alone passes every mask
            // used in executeBindings (0xd, 0xc and 8), so a full rebind still follows.
            this.dirtyFlags = 8;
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
        // Each recognised id stores its value, sets its dirty bit, notifies observers of that
        // property id and returns true; an unknown id returns false with nothing changed.
        if (39 == variableId) {
            setLiked(((Boolean) variable));
            variableSet = true;

            return variableSet;
        } else {
            if (19 == variableId) {
                this.presenter = ((DynamicPresenter) variable);
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }

                // Presenter changes set bit 2, which no mask in executeBindings includes, so no
                // view is redrawn; the presenter is only read later in onClick.
                notifyPropertyChanged(19);

                super.requestRebind();
                variableSet = true;

                return variableSet;
            } else {
                if (15 == variableId) {
                    this.mItem = ((Dynamic) variable);
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }

                    notifyPropertyChanged(15);

                    super.requestRebind();
                    variableSet = true;
                }
            }
        }
        return variableSet;
    }

    @Override
    public void setLiked(Boolean liked) {
        // Bit 1 is inside mask 0xd but not 0xc, so a change to liked refreshes only the follow
        // button's visibility.
        this.mLiked = liked;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        notifyPropertyChanged(39);

        super.requestRebind();
    }

    // Dirty bits: 1 liked, 2 presenter, 4 item, 8 listeners (initial binding).
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean liked = this.mLiked;
        Dynamic item = this.mItem;
        String ageString = null;
        Date createdAt = null;
        boolean followFallback = true;
        boolean notShowMoreComment;
        User user;
        Drawable genderBackground;
        boolean notShowVideo;
        boolean notShowFollow;
        boolean notShowGift;
        String loc;
        String content;
        boolean notMy;
        boolean notShowComment;
        boolean locEmpty;
        String nickname;
        // Mask 0xd means liked, item or initial binding. Within it, 0xc means item or initial
        // binding, the only cases that re-read the item's own fields.
        if ((dirtyFlags & 0xdL) != 0L) {
            long itemFlags = dirtyFlags & 0xcL;
            if (itemFlags != 0L) {
                boolean showMoreComment;
                boolean my;
                boolean showComment;
                // A null item binds as no date, no location and no content, with every show flag
                // false, so each negated notShow value becomes true.
                if (item != null) {
                    createdAt = item.getCreatedAt();
                    showMoreComment = item.getShowMoreComment();
                    loc = item.getLoc();
                    content = item.getContent();
                    my = item.isMy();
                    showComment = item.getShowComment();
                } else {
                    createdAt = null;
                    loc = null;
                    content = null;
                    showMoreComment = false;
                    my = false;
                    showComment = false;
                }
                notShowMoreComment = !showMoreComment;
                // locEmpty comes from StringUtils.isEmpty on the location and is later handed to
                // the location text's visibility.
                locEmpty = StringUtils.isEmpty(loc);
                notMy = !my;
                notShowComment = !showComment;
            } else {
                createdAt = null;
                loc = null;
                content = null;
                notShowMoreComment = false;
                notMy = false;
                notShowComment = false;
                locEmpty = false;
            }
            // The user is fetched whenever the outer mask matches, even for a liked-only change,
            // because the follow button depends on it.
            if (item != null) {
                user = item.getUser();
            } else {
                user = null;
            }
            if (itemFlags != 0L) {
                boolean male;
                boolean showVideo;
                boolean showGift;
                if (user != null) {
                    ageString = user.getAgeString();
                    male = user.isMale();
                    showVideo = user.getShowVideo();
                    nickname = user.getNickname();
                    showGift = user.getShowGift();
                } else {
                    nickname = null;
                    male = false;
                    showVideo = false;
                    showGift = false;
                }
                if (itemFlags != 0L) {
                    dirtyFlags |= male ? 128L : 64L;
                }
                // Chooses between two drawables by the user's male flag; a null user counts as not
                // male.
                genderBackground = AppCompatResources.getDrawable(genderLayout.getContext(), male ? 2131165753 : 2131165741);
                notShowVideo = !showVideo;
                notShowGift = !showGift;
            } else {
                genderBackground = null;
                nickname = null;
                notShowVideo = false;
                notShowGift = false;
            }
            // A null user gives showFollow false, so notShowFollow is true.
            notShowFollow = !(user != null ? user.getShowFollow() : false);
            // Bit 0x20 marks a follow button hidden by the user, and 0x10 marks that the liked
            // value must be consulted.
            if ((dirtyFlags & 0xdL) != 0L) {
                if (notShowFollow) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            user = null;
            ageString = null;
            genderBackground = null;
            nickname = null;
            content = null;
            loc = null;
            notShowMoreComment = false;
            notShowVideo = false;
            notShowFollow = false;
            notShowGift = false;
            notMy = false;
            notShowComment = false;
            locEmpty = false;
        }
        // safeUnbox turns a null liked into false, so notLiked is true for null or false and false
        // only for true.
        boolean notLiked = (0x10L & dirtyFlags) != 0L ? !ViewDataBinding.safeUnbox(liked) : false;
        long followFlags = 0xdL & dirtyFlags;
        // Worked cases: a user that shows follow with liked true gives false; a user that shows
        // follow with liked null or false gives true; a user that hides follow gives true whatever
        // liked holds.
        boolean followButtonFlag = followFlags != 0L ? (!notShowFollow ? notLiked : followFallback) : false;
        // Listeners are attached only on the initial-binding bit, since the listener fields are
        // final and never change.
        if ((8L & dirtyFlags) != 0L) {
            this.followButton.setOnClickListener(this.followClick);
            this.userLayout.setOnClickListener(this.userClick);
            this.deleteText.setOnClickListener(this.deleteClick);
            this.giftLayout.setOnClickListener(this.giftClick);
            this.videoLayout.setOnClickListener(this.videoClick);
            this.commentLayout.setOnClickListener(this.commentClick);
            this.infoLayout.setOnClickListener(this.infoClick);
        }
        if (followFlags != 0L) {
            VisibilityAdapters.setGone(this.followButton, followButtonFlag);
        }
        // Every view derived from the item or its user is rewritten together whenever bit 4 or 8
        // is set.
        if ((dirtyFlags & 0xcL) != 0L) {
            DateBindingAdapters.setDate(this.timeText, createdAt);
            VisibilityAdapters.setGone(this.deleteText, notMy);
            VisibilityAdapters.setGone(this.giftLayout, notShowGift);
            VisibilityAdapters.setGone(this.videoLayout, notShowVideo);
            VisibilityAdapters.setGone(this.commentLayout, notShowComment);
            VisibilityAdapters.setGone(this.moreCommentText, notShowMoreComment);
            AvatarBindingAdapters.setAvatar(this.avatarImage, user);
            this.genderLayout.setBackground(genderBackground);
            TextViewBindingAdapter.setText(this.ageText, ageString);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
            TextViewBindingAdapter.setText(this.contentText, content);
            TextViewBindingAdapter.setText(this.locationText, loc);
            VisibilityAdapters.setGone(this.locationText, locEmpty);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
