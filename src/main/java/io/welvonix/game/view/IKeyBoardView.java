/*
 * Callbacks for a keyboard screen: an error message, banner data, and keyboard creation results,
 * with each creation result carrying the requested name.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

import java.util.List;

public interface IKeyBoardView {
    void onError(String msg);

    void onGetBannerSuccess(List<BannersDetailData> bannersDetailDataList);

    void onCreateKeyboardSuccess(FKeyboardDetail fKeyboardDetail, String name);

    void onCreateKeyboardFail(String msg, String name);
}
