/*
 * Edits the current keyboard's name, description, topic and icon, and refreshes its grade, working
 * on the detail held in GlobalState. updateKeyboard first settles on an icon: either the existing
 * one, or the result of uploading iconUrl through QiniuUploader. It then sends the update and
 * copies the server's reply into the shared detail, the cache and an EventBus event. syncGrade
 * copies only the grade back.
 */
package io.welvonix.game.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.event.keyboard.KeyboardUpdateEvent;
import io.welvonix.game.model.request.UpdateKeyboardBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.callback.KeyboardDetailListener;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Observable;

public class KeyboardUpdatePresenter extends BasePresenter<KeyboardDetailListener> {
    public KeyboardUpdatePresenter(KeyboardDetailListener view) {
        super(view);
    }

    public void updateKeyboard(Context context, String name, String iconUrl, String description, String topicId) {
        // Captured once. Every later step, including the success callback, reads and changes this
        // object, so a null global detail fails, and a detail swapped into GlobalState in the
        // meantime is not updated.
        final FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();

        // TextUtils.isEmpty is true for null or empty, and then the current icon is reused without
        // an upload; any other value is uploaded first. Either way the next step receives a list
        // whose first entry is the icon to send.
        Observable.just(TextUtils.isEmpty(iconUrl)).subscribeOn(Schedulers.io()).flatMap(b -> {
            if (b) {
                List<String> icons = new ArrayList<>();
                icons.add(keyboardDetail.getIcon());
                return Observable.just(icons);
            } else {
                List<String> urls = new ArrayList<>();
                urls.add(iconUrl);
                return QiniuUploader.uploadImagesForResult(0, urls);
            }
        }).subscribeOn(Schedulers.io()).concatMap(s -> s.size() > 0 && s.get(0) != null ? apiService.updateKeyboard(keyboardDetail.getId(), RequestBodies.createJsonBody(new UpdateKeyboardBody(
                name, description, topicId, 1, s.get(0), keyboardDetail.getStatus()))) : null)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardDetail>(context) {

                    @Override
                    protected void onSuccess(FKeyboardDetail t) {
                        // On success the four edited fields are copied from the reply into the
                        // captured detail, which is re-cached under its id. Listeners then get a
                        // KeyboardUpdateEvent built from the reply, and the view is called last.
                        if (t != null) {
                            keyboardDetail.setName(t.getName());
                            keyboardDetail.setDescription(t.getDescription());
                            keyboardDetail.setIcon(t.getIcon());
                            keyboardDetail.setTopic(t.getTopic());
                            CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new KeyboardUpdateEvent(t.getId(),
                                    t.getDescription(),
                                    t.getName(),
                                    t.getTopic(),
                                    t.getIcon()));
                            view.onDetailLoaded(t);
                        } else {
                            view.onDetailError("数据出错了");
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        view.onDetailError(e.message);
                    }
                });
    }

    /**
     * Fetches the grade for id, with pull passed through, and copies only the grade into the
     * global detail; the other fields of the reply and any failure are ignored. A global detail
     * must be loaded by the time a non-null reply arrives.
     */
    public void syncGrade(Activity context, String id, boolean pull) {
        addSubscription(apiService.getKeyboardGrade(id, pull)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(context) {
                    @Override
                    protected void onSuccess(FKeyboardDetail t) {
                        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();
                        if (t != null) {
                            keyboardDetail.setGrade(t.getGrade());
                            // The object stored here is the same one just read and changed.
                            GlobalState.setKeyboardDetail(keyboardDetail);
                        }
                    }

                    @Override
                    protected void onFailure(HttpException e) {

                    }
                }));
    }
}
