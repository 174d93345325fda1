/*
 * Connects publish events to a PublishPresenter. onInit builds the presenter with this service as
 * its view and hands it to addPresenter, and each PublishEvent delivered on the main thread is
 * then routed by its intent string to start or cancel an upload. The error, empty and loading view
 * callbacks do nothing.
 */
package io.welvonix.game.ui.service;

import io.welvonix.game.ui.presenter.PublishPresenter;
import io.welvonix.game.model.event.PublishEvent;
import io.welvonix.game.ui.base.BaseService;
import io.welvonix.game.view.PageStatusView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadService extends BaseService implements PageStatusView {

    private PublishPresenter uploadManager;

    @Override
    protected void onInit() {
        super.onInit();

        uploadManager = new PublishPresenter(this);
        addPresenter(uploadManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPostUpload(PublishEvent event) {
        // Start and retry take the same path into uploadAndPost. Stop cancels by the key in the
        // event's upload status. Any other intent is ignored.
        switch (event.intent) {
            case "io.welvonix.game.model.event.publish.feed.upload.start":
            case "io.welvonix.game.model.event.publish.feed.upload.retry":
                // 启动上传
                uploadManager.uploadAndPost(event);
                break;
            case "io.welvonix.game.model.event.publish.feed.upload.stop":
                // 取消上传
                uploadManager.cancelUpload(event.postUploadStatus.key);
                break;
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {

    }
}
