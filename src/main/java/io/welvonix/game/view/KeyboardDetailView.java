/*
 * Callbacks receiving one FKeyboardDetail, a list of FKeyboardInfo, a list of BannersDetailData,
 * or an error message, each delivered through its own method.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;

import java.util.List;

public interface KeyboardDetailView {
    void showDetail(FKeyboardDetail detail);
    void showKeyboards(List<FKeyboardInfo> keyboards);
    void showBanners(List<BannersDetailData> banners);
    void showError(String msg);
}
