/*
 * Binds SBEditProfileActivity's annotated view fields and its click handler to the inflated
 * layout. `bind` looks up each required view by resource id through the Finder and casts it into
 * the matching target field. Clickable views also get a DebouncingOnClickListener that forwards to
 * `target.onViewClicked`, so all twelve clickable views share one dispatcher that switches on the
 * view id. `unbind` clears the fifteen field references that `bind` assigned.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * The type bound `T extends SBEditProfileActivity` lets the same binder serve subclasses, which
 * inherit the package-visible fields it writes.
 */
public class SBEditProfileActivity$$ViewBinder<T extends SBEditProfileActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every view that needs a listener as well as, or instead of, a
		// field assignment.
		View view;
		// `findRequiredView` throws when the layout lacks this id, and the quoted description
		// names the field and method in that error so the missing binding is identifiable.
		view = finder.findRequiredView(source, R.id.activity_sb_profile_avatar_iv, "field 'mAvatarIv' and method 'onViewClicked'");
		// `castView` converts to the field's declared type, so the layout view at this id must be
		// assignable to ImageView or binding fails with the "field 'mAvatarIv'" text.
		target.mAvatarIv = finder.castView(view, R.id.activity_sb_profile_avatar_iv, "field 'mAvatarIv'");
		// ButterKnife's debouncing listener drops further clicks until the reset it posts to the
		// main thread has run, so a fast double tap reaches `onViewClicked` once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				// `target` is declared final in the signature so these anonymous listeners can
				// capture it; each of them calls the same method, which tells views apart by
				// `getId()`.
				target.onViewClicked(view);
			}
		});
		// These views are field-only bindings with no click listener attached.
		target.mVoiceIv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_voice_iv, "field 'mVoiceIv'"), R.id.activity_sb_profile_voice_iv, "field 'mVoiceIv'");
		target.mIntroduceLy = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_voice_introduce_ly, "field 'mIntroduceLy'"), R.id.activity_sb_profile_voice_introduce_ly, "field 'mIntroduceLy'");
		target.mIntroduceTv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_voice_introduce_tv, "field 'mIntroduceTv'"), R.id.activity_sb_profile_voice_introduce_tv, "field 'mIntroduceTv'");
		target.mRecordLy = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_record_voice_ly, "field 'mRecordLy'"), R.id.activity_sb_profile_record_voice_ly, "field 'mRecordLy'");
		view = finder.findRequiredView(source, R.id.activity_sb_profile_feature_wall_one_iv, "field 'mWallOneIv' and method 'onViewClicked'");
		target.mWallOneIv = finder.castView(view, R.id.activity_sb_profile_feature_wall_one_iv, "field 'mWallOneIv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_feature_wall_two_iv, "field 'mWallTwoIv' and method 'onViewClicked'");
		target.mWallTwoIv = finder.castView(view, R.id.activity_sb_profile_feature_wall_two_iv, "field 'mWallTwoIv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_feature_wall_three_iv, "field 'mWallThreeIv' and method 'onViewClicked'");
		target.mWallThreeIv = finder.castView(view, R.id.activity_sb_profile_feature_wall_three_iv, "field 'mWallThreeIv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_feature_wall_four_iv, "field 'mWallFourIv' and method 'onViewClicked'");
		target.mWallFourIv = finder.castView(view, R.id.activity_sb_profile_feature_wall_four_iv, "field 'mWallFourIv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// The activity declares `mNameEv` as EditText although its id ends in `_tv`, so the layout
		// view here must be an EditText.
		target.mNameEv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_name_tv, "field 'mNameEv'"), R.id.activity_sb_profile_name_tv, "field 'mNameEv'");
		target.mGenderTv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_gender_tv, "field 'mGenderTv'"), R.id.activity_sb_profile_gender_tv, "field 'mGenderTv'");
		target.mAgeTv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_age_tv, "field 'mAgeTv'"), R.id.activity_sb_profile_age_tv, "field 'mAgeTv'");
		target.mLocationTv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_location_tv, "field 'mLocationTv'"), R.id.activity_sb_profile_location_tv, "field 'mLocationTv'");
		target.mSignTv = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_sign_tv, "field 'mSignTv'"), R.id.activity_sb_profile_sign_tv, "field 'mSignTv'");
		target.mTitleText = finder.castView(finder.findRequiredView(source, R.id.activity_sb_profile_title_text, "field 'mTitleText'"), R.id.activity_sb_profile_title_text, "field 'mTitleText'");
		// These seven views get a click listener but no field, which is why the description
		// mentions only the method.
		view = finder.findRequiredView(source, R.id.activity_sb_profile_voice_ly, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_gender_ly, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_age_ly, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_location_ly, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_sign_ly, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.activity_sb_profile_left, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// The left and right title views route to back navigation and to saving through the shared
		// dispatcher.
		view = finder.findRequiredView(source, R.id.activity_sb_profile_right, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mAvatarIv = null;
		target.mVoiceIv = null;
		target.mIntroduceLy = null;
		target.mIntroduceTv = null;
		target.mRecordLy = null;
		target.mWallOneIv = null;
		target.mWallTwoIv = null;
		target.mWallThreeIv = null;
		target.mWallFourIv = null;
		target.mNameEv = null;
		target.mGenderTv = null;
		target.mAgeTv = null;
		target.mLocationTv = null;
		target.mSignTv = null;
		target.mTitleText = null;
	}
}
