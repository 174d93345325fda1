/*
 * Two rx transformers fetch follow status for PostUser objects and write it into each user's
 * _followStatus field. For each upstream emission, concatMap collects the user ids, posts them as
 * a JSON FollowStatusBody through the default Retrofit client, and returns Observable.just with
 * the same objects without waiting for the reply. The reply map, keyed by user id, is written onto
 * those objects whenever onSuccess runs, so whether downstream sees the status filled depends on
 * when the request's callbacks run.
 */
package io.welvonix.game.follow;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FollowStatusOperators {

    public static final Observable.Transformer<List<PostUser>, List<PostUser>> attachFollowStatusToList() {
        // concatMap keeps emissions in upstream order; an empty list still sends a request with no
        // ids and is emitted unchanged.
        return (source) -> source.concatMap((users) -> {
            List<String> ids = new ArrayList<>();
            for (PostUser user : users) {
                ids.add(user.id);
            }

            RetrofitClient.getDefaultClient().getApiService()
                    .getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(ids)))
                    .subscribe(new ApiSubscriber<Map<String, Integer>>() {
                        @Override
                        protected void onSuccess(Map<String, Integer> data) {
                            for (PostUser user : users) {
                                user._followStatus = data.get(user.id);
                            }
                        }

                        @Override
                        protected void onFailure(HttpException error) {
                            // A failed request only shows a toast; the list is emitted regardless.
                            UiUtils.showToast(error.message);
                        }
                    });

            return Observable.just(users);
        });
    }

    public static final Observable.Transformer<PostUser, PostUser> attachFollowStatus() {
        return (source) -> source.concatMap((user) -> {
            List<String> ids = new ArrayList<>();
            ids.add(user.id);

            RetrofitClient.getDefaultClient().getApiService()
                    .getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(ids)))
                    .subscribe(new ApiSubscriber<Map<String, Integer>>() {
                        @Override
                        protected void onSuccess(Map<String, Integer> data) {
                            user._followStatus = data.get(user.id);
                        }

                        // Unlike the list variant, a failure here is ignored: the user is still
                        // emitted and _followStatus keeps its previous value.
                        @Override
                        protected void onFailure(HttpException error) {
                        }
                    });

            return Observable.just(user);
        });
    }
}
