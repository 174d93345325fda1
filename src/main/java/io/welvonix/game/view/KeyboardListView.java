/*
 * Callbacks for a keyboard listing screen: an error message, banner data, a list of keyboard
 * entries, and a single detail passed to onGetRapidKeyboard.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;

import java.util.List;

public interface KeyboardListView {

    void onError(String msg);

    void onGetBannerSuccess(List<BannersDetailData> bannersDetailDataList);

    void onGetFKeyboardListSuccess(List<FKeyboardInfo> keyboardInfoList);

    void onGetRapidKeyboard(FKeyboardDetail fKeyboardDetail);
}
