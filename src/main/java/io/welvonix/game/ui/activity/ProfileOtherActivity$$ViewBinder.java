/*
 * Connects ProfileOtherActivity's layout views to its fields and click handling through
 * ButterKnife. bind looks up each view id in source, casts it to the field's type and stores it on
 * the target. For ten ids it also attaches a debouncing click listener that forwards to
 * target.onViewClicked. Four of those ids (the follow-fans area, the message icon, and the fans
 * and follow rows) are wired for clicks only and get no field. unbind clears the thirty fields
 * bind assigned, so it pairs with a prior bind on the same target, and it leaves the click
 * listeners on the views.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.welvonix.game.R;
import io.welvonix.game.weight.FollowViewNew;

/**
 * Suppresses unchecked warnings for the whole binder, covering the casts applied to the Finder's
 * generic lookup results.
 */
@SuppressWarnings("unchecked") // lots of generics
public class ProfileOtherActivity$$ViewBinder<T extends ProfileOtherActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups resolve ids against source, so they find views only once that layout exists.
     * findRequiredView throws IllegalStateException naming the field when an id is absent, so a
     * layout missing any of these ids fails here instead of leaving a null field. Lookups run in
     * order, so a failure partway leaves the earlier fields already assigned on target.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each block it holds the view that the
        // following listener, if any, is attached to.
        View views;
        // The description string only feeds the exception message raised when the view is missing
        // or has the wrong type.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_personal_bg_banner,
                "field 'mExhibitionBanner'");
        // castView checks the type: a view with this id that is not a Banner raises an
        // IllegalStateException carrying the same description, rather than a bare
        // ClassCastException.
        target.mExhibitionBanner = (Banner) finder.castView(views,
                R.id.activity_other_profile_personal_bg_banner,
                "field 'mExhibitionBanner'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_person_exhibition_l,
                "field 'mPersonExhibitionL'");
        target.mPersonExhibitionL = (RelativeLayout) finder.castView(views,
                R.id.activity_other_profile_person_exhibition_l,
                "field 'mPersonExhibitionL'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_name_tv,
                "field 'mNameTv'");
        target.mNameTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_name_tv,
                "field 'mNameTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_id_tv,
                "field 'mId'");
        target.mId = (TextView) finder.castView(views,
                R.id.activity_other_profile_id_tv,
                "field 'mId'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_loc_tv,
                "field 'mLocTv'");
        target.mLocTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_loc_tv,
                "field 'mLocTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_age_tv,
                "field 'mAgeTv'");
        target.mAgeTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_age_tv,
                "field 'mAgeTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_xingzuo_tv,
                "field 'mXingzuoTv'");
        target.mXingzuoTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_xingzuo_tv,
                "field 'mXingzuoTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_sign_tv,
                "field 'mSignTv'");
        target.mSignTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_sign_tv,
                "field 'mSignTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_follow_count_tv,
                "field 'mFollowCountTv'");
        target.mFollowCountTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_follow_count_tv,
                "field 'mFollowCountTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_fans_count_tv,
                "field 'mFansCountTv'");
        target.mFansCountTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_fans_count_tv,
                "field 'mFansCountTv'");
        // The description names both the field and the handler because this view is used twice,
        // stored in mFollowIv and used as a click source.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_follow_iv,
                "field 'mFollowIv' and method 'onViewClicked'");
        target.mFollowIv = (FollowViewNew) finder.castView(views,
                R.id.activity_other_profile_follow_iv,
                "field 'mFollowIv'");
        // The listener is set on the view just found, before views is reassigned by the next
        // lookup. DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it through a message posted to the view. A second click on any of these views
        // before the main thread runs that message is dropped, so a double tap on the follow view
        // reaches onViewClicked once.
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // Every listener forwards to the same onViewClicked, which tells the sources apart
                // by view id.
                target.
                        onViewClicked(p0);
            }
        });
        // Horizontal strip of feed thumbnails; onStart gives it its layout manager and showImages
        // its adapter.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_feed_rv,
                "field 'mFeedRv'");
        target.mFeedRv = (RecyclerView) finder.castView(views,
                R.id.activity_other_profile_feed_rv,
                "field 'mFeedRv'");
        // The scroller is the source of the scroll events that drive the title-bar fade set up in
        // onStart.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_scroller,
                "field 'mScroller'");
        target.mScroller = (NestedScrollView) finder.castView(views,
                R.id.activity_other_profile_scroller,
                "field 'mScroller'");
        // Back arrow in the title bar; its case in onViewClicked finishes the activity.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_title_left,
                "field 'mTitleLeft' and method 'onViewClicked'");
        target.mTitleLeft = (ImageView) finder.castView(views,
                R.id.activity_other_profile_title_left,
                "field 'mTitleLeft'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_title_text,
                "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(views,
                R.id.activity_other_profile_title_text,
                "field 'mTitleText'");
        // Title-bar right icon; a click opens the report confirmation dialog in onViewClicked.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_title_right,
                "field 'mTitleRight' and method 'onViewClicked'");
        target.mTitleRight = (ImageView) finder.castView(views,
                R.id.activity_other_profile_title_right,
                "field 'mTitleRight'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        // Title bar container; its layout-params height is the divisor in updateTitleAlpha.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_title_l,
                "field 'mTitleL'");
        target.mTitleL = (RelativeLayout) finder.castView(views,
                R.id.activity_other_profile_title_l,
                "field 'mTitleL'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_more_feed_ly,
                "field 'mMoreFeedLy' and method 'onViewClicked'");
        target.mMoreFeedLy = (LinearLayout) finder.castView(views,
                R.id.activity_other_profile_more_feed_ly,
                "field 'mMoreFeedLy'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        // The gray cover is stored as a plain View, so no castView is needed; the same holds for
        // mFeedBlank and mTagBlank below.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_gray_cover_v,
                "field 'mExhibitionBg'");
        target.mExhibitionBg = views;
        // The field is mVoiceLy but the id is the introduce layout; a click toggles playback of
        // the voice introduction.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_introduce_ly,
                "field 'mVoiceLy' and method 'onViewClicked'");
        target.mVoiceLy = (LinearLayout) finder.castView(views,
                R.id.activity_other_profile_introduce_ly,
                "field 'mVoiceLy'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_voice_iv,
                "field 'mVoiceIv'");
        target.mVoiceIv = (ImageView) finder.castView(views,
                R.id.activity_other_profile_voice_iv,
                "field 'mVoiceIv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_voice_introduce_tv,
                "field 'mVoiceTv'");
        target.mVoiceTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_voice_introduce_tv,
                "field 'mVoiceTv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_tag_ly,
                "field 'mTagLy'");
        target.mTagLy = (LinearLayout) finder.castView(views,
                R.id.activity_other_profile_tag_ly,
                "field 'mTagLy'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_tag_num_tv,
                "field 'mTagNum'");
        target.mTagNum = (TextView) finder.castView(views,
                R.id.activity_other_profile_tag_num_tv,
                "field 'mTagNum'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_tag_tf,
                "field 'mTagTF'");
        target.mTagTF = (TagFlowLayout) finder.castView(views,
                R.id.activity_other_profile_tag_tf,
                "field 'mTagTF'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_feed_blank_v,
                "field 'mFeedBlank'");
        target.mFeedBlank = views;
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_tag_blank_v,
                "field 'mTagBlank'");
        target.mTagBlank = views;
        // Clicking the keyboard icon opens the keyboard list for the profile owner's id.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_keyboard_iv,
                "field 'keyboardIv' and method 'onViewClicked'");
        target.keyboardIv = (ImageView) finder.castView(views,
                R.id.activity_other_profile_keyboard_iv,
                "field 'keyboardIv'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_keyboard_rv,
                "field 'keyboardRv'");
        target.keyboardRv = (RecyclerView) finder.castView(views,
                R.id.activity_other_profile_keyboard_rv,
                "field 'keyboardRv'");
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_keyboard_empty_tv,
                "field 'keyboardEmptyTv'");
        target.keyboardEmptyTv = (TextView) finder.castView(views,
                R.id.activity_other_profile_keyboard_empty_tv,
                "field 'keyboardEmptyTv'");
        // From here on the ids are click-only: findRequiredView still requires the view to exist,
        // but its result is only used to attach the listener and is never stored on target.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_follow_fans_l,
                "method 'onViewClicked'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        // Message icon; its click opens a chat with the loaded user.
        views = (View) finder.findRequiredView(source,
                R.id.activity_other_profile_msg_iv,
                "method 'onViewClicked'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        // Fans row; its click opens the follow list with type 1.
        views = (View) finder.findRequiredView(source,
                R.id.other_profile_fans_ll,
                "method 'onViewClicked'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
        // Following row; its click opens the follow list with type 0.
        views = (View) finder.findRequiredView(source,
                R.id.other_profile_follow_ll,
                "method 'onViewClicked'");
        views.
                setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.
                        onViewClicked(p0);
            }
        });
    }

    /**
     * Drops the references bind stored so the activity no longer points at its views. It touches
     * fields only, so the listeners set in bind keep their reference to target.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind set them; a field added to bind needs a
        // matching line here.
        target.mExhibitionBanner = null;
        target.mPersonExhibitionL = null;
        target.mNameTv = null;
        target.mId = null;
        target.mLocTv = null;
        target.mAgeTv = null;
        target.mXingzuoTv = null;
        target.mSignTv = null;
        target.mFollowCountTv = null;
        target.mFansCountTv = null;
        target.mFollowIv = null;
        target.mFeedRv = null;
        target.mScroller = null;
        target.mTitleLeft = null;
        target.mTitleText = null;
        target.mTitleRight = null;
        target.mTitleL = null;
        target.mMoreFeedLy = null;
        target.mExhibitionBg = null;
        target.mVoiceLy = null;
        target.mVoiceIv = null;
        target.mVoiceTv = null;
        target.mTagLy = null;
        target.mTagNum = null;
        target.mTagTF = null;
        target.mFeedBlank = null;
        target.mTagBlank = null;
        target.keyboardIv = null;
        target.keyboardRv = null;
        target.keyboardEmptyTv = null;
    }
}
