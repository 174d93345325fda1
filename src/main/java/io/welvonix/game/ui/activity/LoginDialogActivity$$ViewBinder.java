/*
 * Binds the login dialog's views to the activity's fields by resource id and sends clicks on
 * twelve of them to the activity's single onViewClicked handler. bind works through each id in
 * turn. It looks the view up with findRequiredView, which throws when the layout lacks it, and
 * casts it to the field's type. For clickable views it then installs a DebouncingOnClickListener.
 * unbind clears the sixteen fields that bind filled, so the activity must not touch them between
 * unbind and the next bind.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * Generic over T so the same binder also serves subclasses of LoginDialogActivity; fields are
 * written directly, so they must stay non-private.
 */
public class LoginDialogActivity$$ViewBinder<T extends LoginDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to whatever view it
    // holds at that moment, so a lookup and its setOnClickListener must stay adjacent.
    View view;
    // The quoted text only names the field in the exception message if the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.set_password_ly, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.set_password_ly, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.set_password_content_ly, "field 'mLoginLayout'");
    target.mLoginLayout = finder.castView(view, R.id.set_password_content_ly, "field 'mLoginLayout'");
    view = finder.findRequiredView(source, R.id.login_dialog_input_ly, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.login_dialog_input_ly, "field 'mInputLayout'");
    // The description names both the field and the method because this view is stored and also
    // wired for clicks.
    view = finder.findRequiredView(source, R.id.login_dialog_close, "field 'Close' and method 'onViewClicked'");
    target.Close = finder.castView(view, R.id.login_dialog_close, "field 'Close'");
    // Debouncing drops a repeat click that arrives before the listener re-enables itself, so a
    // quick double tap reaches onViewClicked once. All these listeners hand the view itself to
    // onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_wechat, "field 'weChat' and method 'onViewClicked'");
    target.weChat = finder.castView(view, R.id.login_dialog_wechat, "field 'weChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_qq, "field 'qq' and method 'onViewClicked'");
    target.qq = finder.castView(view, R.id.login_dialog_qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_weibo, "field 'weibo' and method 'onViewClicked'");
    target.weibo = finder.castView(view, R.id.login_dialog_weibo, "field 'weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_phone, "field 'phone' and method 'onViewClicked'");
    target.phone = finder.castView(view, R.id.login_dialog_phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields get no click listener; their text is watched by TextWatchers the activity adds
    // in initViews.
    view = finder.findRequiredView(source, R.id.login_dialog_input_phone_input_et, "field 'mInputPhoneEt'");
    target.mInputPhoneEt = finder.castView(view, R.id.login_dialog_input_phone_input_et, "field 'mInputPhoneEt'");
    view = finder.findRequiredView(source, R.id.login_dialog_input_enter_iv, "field 'mEnterIv' and method 'onViewClicked'");
    target.mEnterIv = finder.castView(view, R.id.login_dialog_input_enter_iv, "field 'mEnterIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_input_phone_service_link_tv, "field 'mServiceLinkTv' and method 'onViewClicked'");
    target.mServiceLinkTv = finder.castView(view, R.id.login_dialog_input_phone_service_link_tv, "field 'mServiceLinkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_input_phone_close, "field 'loginDialogInputPhoneClose' and method 'onViewClicked'");
    target.loginDialogInputPhoneClose = finder.castView(view, R.id.login_dialog_input_phone_close, "field 'loginDialogInputPhoneClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_input_phone_input_psd_et, "field 'mInputPsdEt'");
    target.mInputPsdEt = finder.castView(view, R.id.login_dialog_input_phone_input_psd_et, "field 'mInputPsdEt'");
    view = finder.findRequiredView(source, R.id.login_dialog_input_psd_enter_iv, "field 'mPsdEnterIv' and method 'onViewClicked'");
    target.mPsdEnterIv = finder.castView(view, R.id.login_dialog_input_psd_enter_iv, "field 'mPsdEnterIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container for the password step, shown or hidden by the activity rather than clicked.
    view = finder.findRequiredView(source, R.id.login_dialog_input_psd_ly, "field 'mInputPsdLy'");
    target.mInputPsdLy = finder.castView(view, R.id.login_dialog_input_psd_ly, "field 'mInputPsdLy'");
    view = finder.findRequiredView(source, R.id.login_dialog_input_psd_service_link_tv, "field 'mPsdLinkTv' and method 'onViewClicked'");
    target.mPsdLinkTv = finder.castView(view, R.id.login_dialog_input_psd_service_link_tv, "field 'mPsdLinkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; no field holds this view, so unbind has nothing to clear for it or
    // for the close button below.
    view = finder.findRequiredView(source, R.id.login_dialog_input_psd_forget_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_dialog_input_phone_psd_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the activity's references are dropped, so the views
   * can be collected with the layout.
   */
  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mLoginLayout = null;
    target.mInputLayout = null;
    target.Close = null;
    target.weChat = null;
    target.qq = null;
    target.weibo = null;
    target.phone = null;
    target.mInputPhoneEt = null;
    target.mEnterIv = null;
    target.mServiceLinkTv = null;
    target.loginDialogInputPhoneClose = null;
    target.mInputPsdEt = null;
    target.mPsdEnterIv = null;
    target.mInputPsdLy = null;
    target.mPsdLinkTv = null;
  }
}
