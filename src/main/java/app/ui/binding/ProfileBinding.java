/*
 * Abstract data-binding base for a profile layout. It exposes the avatar image, the follow, fans
 * and like layouts with their counter texts, and two RecyclerView lists each paired with a
 * ViewPager. It declares two variables, a User and a ProfileViewModel, which concrete subclasses
 * fill through the abstract setters before binding views from them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.profile.ProfileViewModel;
import tech.telbebex.livechat.app.api.user.User;

public abstract class ProfileBinding extends ViewDataBinding {
  public final ImageView avatarImage;

  public final LinearLayout followLayout;

  public final LinearLayout fansLayout;

  public final LinearLayout likeLayout;

  public final RecyclerView postList;

  public final RecyclerView photoList;

  public final TextView followText;

  public final TextView fansText;

  public final View divider;

  public final View spacer;

  public final ViewPager postPager;

  public final ViewPager photoPager;

  /**
   * Holds the last User given to setUser; it is null until a subclass sets it.
   */
  public User user;

  /**
   * Holds the last ProfileViewModel given to setProfileModel; it is null until set.
   */
  public ProfileViewModel profileModel;

  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, LinearLayout photoLayout, LinearLayout followLayout,
      LinearLayout postLayout, LinearLayout scoreLayout, LinearLayout fansLayout,
      LinearLayout likeLayout, RecyclerView postList, RecyclerView photoList, TextView followText,
      TextView fansText, View divider, View spacer, ViewPager postPager, ViewPager photoPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.followLayout = followLayout;
    this.fansLayout = fansLayout;
    this.likeLayout = likeLayout;
    this.postList = postList;
    this.photoList = photoList;
    this.followText = followText;
    this.fansText = fansText;
    this.divider = divider;
    this.spacer = spacer;
    this.postPager = postPager;
    this.photoPager = photoPager;
  }

  public abstract void setUser(User user);

  public abstract void setProfileModel(ProfileViewModel profileModel);
}
