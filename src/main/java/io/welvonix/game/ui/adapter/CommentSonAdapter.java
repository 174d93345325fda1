/*
 * Shows the replies under one parent Comment and deletes them optimistically. delete first removes
 * the matching reply from items and posts a CommentFreshEvent so listeners redraw. It then asks
 * the API to delete the reply. If the request fails, the reply is put back near its old index,
 * another CommentFreshEvent is posted, and a toast is shown.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.event.CommentFreshEvent;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.CommentSonHolder;

import java.util.Iterator;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentSonAdapter extends BaseRVAdapter {
    private Comment mComment;
    public CommentSonAdapter(Context mContext,Comment comment) {
        super(mContext);
        mComment=comment;
    }
    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, and each holder receives the parent comment
        // given to the constructor.
        return new CommentSonHolder(context,parent, mComment);
    }

    /**
     * Rows are matched by id rather than by reference, and rows that are not SonComment are
     * skipped. The loop keeps going after a match, so each row with that id is removed and sends
     * its own request.
     */
    public void delete(SonComment data) {
        Iterator<BaseModel> iterator = items.iterator();
        while (iterator.hasNext()){
            SonComment comment = new SonComment();
            final BaseModel bm = iterator.next();
            if(bm instanceof SonComment){
                comment = (SonComment)bm;

                if(data.id.equals(comment.id)){
                    // The index is read before iterator.remove(), while the row is still in items,
                    // so that onError can put the row back at the same place.
                    final int position = items.indexOf(bm);
                    // Removing through the iterator rather than items.remove keeps the ongoing
                    // iteration valid.
                    iterator.remove();
                    EventBus.getDefault().post(new CommentFreshEvent());
                    ApiService mApiService= ApiRetrofit.getInstance().getApiService();
                    // The request runs on the io scheduler and results come back on the main
                    // thread; a failed delete puts the row back locally and tells the user.
                    mApiService.deleteComment(data.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResponseBody>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // The clamp keeps the index within 0..size because items may
                                    // have shrunk before the failure arrives; for example, a row
                                    // from index 3 in a list now of size 2 is added at 2, the end.
                                    items.add(Math.min(Math.max(position, 0), items.size()), bm);
                                    EventBus.getDefault().post(new CommentFreshEvent());
                                    Toast.makeText(context, "Delete failed", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {

                                }
                            });
                }
            }

        }

    }
}
