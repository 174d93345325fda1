/*
 * Posts a people query for a channel. The endpoint comes from the channel's target_url: its scheme
 * and host replace the default server, and its path becomes the request path. When target_url is
 * missing, or has no path, "v1/people" is used. With the filter on, the full body is sent;
 * otherwise only its tab id. The response or error message goes to the view.
 */
package io.welvonix.game.ui.presenter;

import android.net.Uri;
import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.app.ServerUrls;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.request.SharpFilterBody;
import io.welvonix.game.model.request.SharpNoFilterBody;
import io.welvonix.game.model.response.SharpResponse;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.view.ResultView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class SharpPresenter extends BasePresenter<ResultView> {
    private Channel channel;

    public SharpPresenter(ResultView view, Channel channel) {
        super(view);
        this.channel = channel;
    }

    public void loadSharps(boolean showFilter, SharpFilterBody body, int page, int pageSize) {
        String key;
        String baseUrl = ServerUrls.getServerUrl(0);
        // A null or empty target_url keeps server 0 and the "v1/people" path. TextUtils.isEmpty
        // already covers null.
        if (channel.target_url == null || TextUtils.isEmpty(channel.target_url)) {
            key = "v1/people";
        } else {
            Uri uri = Uri.parse(channel.target_url);
            if (uri.getHost() != null && uri.getScheme() != null) {
                baseUrl = uri.getScheme() + "://" + uri.getHost();
            }
            if (uri.getPath() == null) {
                key = "v1/people";
            } else {
                key = uri.getPath();
            }
        }

        // body must be non-null even with the filter off, because its tab_id is read. A service is
        // created for the computed base URL on each call.
        Observable<SharpResponse> observable = !showFilter ?
                createService(baseUrl).postPeople(key, RequestBodies.createJsonBody(new SharpNoFilterBody(body.tab_id)), page, pageSize)
                : createService(baseUrl).postPeople(key, RequestBodies.createJsonBody(body), page, pageSize);
        addSubscription(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SharpResponse>() {
                    @Override
                    protected void onSuccess(SharpResponse sharpResponse) {
                        view.showResult(sharpResponse);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }));
    }
}
