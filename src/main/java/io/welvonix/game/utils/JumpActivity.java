/*
 * Static navigation helpers that start a detail, comment, profile, vote-list or follow screen from
 * any Context. Each helper returns without acting when the context, or its id or FeedInfo input,
 * is null or empty. Otherwise it puts that input into an explicit intent under a fixed extra key.
 * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
 * Activity, so the helpers add it in that case. The class also holds one static scene-transition
 * flag.
 */
package io.welvonix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.ui.activity.CommentDetailActivity;
import io.welvonix.game.ui.activity.FeedDetailActivity;
import io.welvonix.game.ui.activity.FollowActivity;
import io.welvonix.game.ui.activity.ProfileActivity;
import io.welvonix.game.ui.activity.VoteListActivity;

public class JumpActivity {
    /**
     * Process-wide flag, read and written only through the two accessors below. Because it is
     * static, a value set from one screen is seen by every later caller.
     */
    private static boolean isSceneTransition = false;



    public static boolean isIsSceneTransition() {
        return isSceneTransition;
    }

    public  static void setIsSceneTransition(boolean isSceneTransition) {
        JumpActivity.isSceneTransition = isSceneTransition;
    }

    public static void newsDes(Context context, FeedInfo feedInfo) {
        newsDes(context,feedInfo,false);
    }

    /**
     * post_type 1, 3 and 2 all open FeedDetailActivity with the FeedInfo extra, and any other type
     * starts nothing. flg marks a launch from a notification, which also forces a new task.
     */
    public static void newsDes(Context context, FeedInfo feedInfo, boolean flg){
        if(context==null||feedInfo==null|| TextUtils.isEmpty(feedInfo.id)) return;
        Intent intent=null;
        if(feedInfo.post_type== 1||feedInfo.post_type== 3){
            intent=new Intent(context,FeedDetailActivity.class);
            intent.putExtra("feed.detail.activity.feed.info",feedInfo);
        }else if(feedInfo.post_type== 2) {
            intent=new Intent(context,FeedDetailActivity.class);
            intent.putExtra("feed.detail.activity.feed.info",feedInfo);
            long srartPosition=0;
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                srartPosition = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
            }
        }
        if(intent!=null){
            // setFlags replaces rather than adds flags; the intent carries none before this point.
            if(flg||!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(flg) intent.putExtra("feed.detail.activity.from.notification",true);
            context.startActivity(intent);
        }

    }

    public static void sonActivity(Context context,String feedInfo) {
        if(context==null||TextUtils.isEmpty(feedInfo)) return;
        Intent intent=new Intent(context, CommentDetailActivity.class);
        intent.putExtra("io.welvonix.game.ui.activity.comment.son.comment.id",feedInfo);
        if(!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void profile(Context context,String id){
        if(context==null||TextUtils.isEmpty(id)) return;
        Intent intent=new Intent(context,ProfileActivity.class);
        intent.putExtra("io.welvonix.game.ui.activity.ProfileActivity.user.id",id);
        if(!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
    public static void voteList(Context context,String id){
        if(context==null||TextUtils.isEmpty(id)) return;
        Intent intent=new Intent(context,VoteListActivity.class);
        intent.putExtra("io.welvonix.game.ui.activity.vote.id",id);
        if(!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void follow(Context context,String id){
        if(context==null||TextUtils.isEmpty(id)) return;
        Intent intent=new Intent(context,FollowActivity.class);
        // Unlike the other helpers, this one always starts a new task, even when called from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("io.welvonix.game.ui.activity.user.id",id);
        context.startActivity(intent);
    }
}
