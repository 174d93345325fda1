/*
 * Creates a keyboard category on the server for the keyboard held in GlobalState. When the server
 * returns the category, it is appended to that keyboard's category list and the whole detail is
 * written back to CacheUtils under the keyboard id. The request and the cache update run on the io
 * scheduler. The result arrives on the main thread through a ProgressSubscriber that reports to
 * the SimpleView.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.request.CategoryBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.view.SimpleView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCategoryPresenter extends BasePresenter<SimpleView> {

    public AddCategoryPresenter(SimpleView view) {
        super(view);
    }

    public void addCategory(Context context, String title){
        FKeyboardDetail detail = GlobalState.getKeyboardDetail();
        List<FKeyboardCategory> categories = detail.getCategories();
        // The body gets the current category count, so with 3 categories it carries 3, the same
        // index the returned category takes when appended in the map step.
        CategoryBody body = new CategoryBody(title, categories.size());

        addSubscription(apiService.createCategory(detail.getId(), RequestBodies.createJsonBody(body))
            .subscribeOn(Schedulers.io())
            .map(category -> {
                // Appends the new category to the cached keyboard detail.
                if (category != null){
                    categories.add(categories.size(), category);
                    CacheUtils.putObject(detail.getId(), detail);
                }
                return category;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ProgressSubscriber<FKeyboardCategory>(context){
                @Override
                protected void onSuccess(FKeyboardCategory data) {

                    view.showProgress();
                }

                @Override
                protected void onFailure(HttpException e) {
                    view.showError(e.message);
                }
            })
        );
    }
}
