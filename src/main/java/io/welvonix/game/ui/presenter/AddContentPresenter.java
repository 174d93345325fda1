/*
 * Adds a content item to the session picked by GlobalState.tabIndex and subTabIndex in the
 * keyboard held in GlobalState, then updates the pending statement on the server. The map step
 * appends the created content to the session and re-caches the whole detail. Only then does
 * concatMap issue the statement update, so that update runs only after a successful create, and a
 * failure in either request reaches onFailure. On success three EditEvents are posted and the
 * pending statement in GlobalState is cleared before the view is told.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.ContentBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.view.SimpleStatusView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddContentPresenter extends BasePresenter<SimpleStatusView> {

    public AddContentPresenter(SimpleStatusView view) {
        super(view);
    }

   public void addContent(Context context, String title){
       FKeyboardDetail detail = GlobalState.getKeyboardDetail();

       // Both indexes must be valid for the current detail; an out-of-range tab or sub-tab makes
       // List.get throw here, before any request is sent.
       FKeyboardCategory category = detail.getCategories().get(GlobalState.tabIndex);
       FKeyboardSession session = category.getSessions().get(GlobalState.subTabIndex);
       // The session's current content count is sent, so a session with 4 contents sends 4, the
       // index the returned content takes when it is appended in the map step.
       ContentBody body = new ContentBody(title, GlobalState.tabIndex, GlobalState.subTabIndex, session.getContents().size());

       apiService.createContent(detail.getId(), RequestBodies.createJsonBody(body))
               .map(content -> {
                   session.getContents().add(content);
                   CacheUtils.putObject(detail.getId(), detail);
                   return content;
               })
               .subscribeOn(Schedulers.io())
               .concatMap(content -> {
                   // Marks the pending statement with status 2 once the content is stored.
                   KeyboardNewStatement newStatement = GlobalState.getNewStatement();
                   KeyboardNewStatement statement = new KeyboardNewStatement();
                   statement.status = 2;
                   // The statement id comes from GlobalState.getNewStatement(), which must be
                   // non-null here or this step throws; the request body is a fresh statement
                   // carrying only the status.
                   return apiService.updateStatement(detail.getId(), newStatement.id, RequestBodies.createJsonBody(statement));
               })
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new ProgressSubscriber<Object>(context) {
                   @Override
                   protected void onSuccess(Object data) {
                       EventBus.getDefault().post(new EditEvent("refreshContent"));
                       EventBus.getDefault().post(new EditEvent("requestCommit"));
                       // The pending statement is cleared only on success, so after a failure it
                       // is still there for another attempt.
                       GlobalState.setNewStatement(null);
                       EventBus.getDefault().post(new EditEvent("refresh.commit.num"));

                       view.showEmpty();
                   }

                   @Override
                   protected void onFailure(HttpException e) {
                       view.showError(e.message);
                   }
               });


   }
}
