/*
 * Activity that plays one fixed video from its start, with no presenter. It hides the player's
 * back button, starts playback as soon as the view is set up, and finishes when the player reports
 * its share/back click.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.view.video.VideoPlayer;

public class KeyBoardVideoActivity extends BaseActivity{

    @Bind(R.id.video_player)
    VideoPlayer mVideoPlayer;
    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_video;
    }

    private String videoUrl ="http://cdn.example/v/start_video.mp4";
    @Override
    public void initView() {
        super.initView();
        // The arguments 8 and 0 equal View.GONE and View.VISIBLE and choose which player controls
        // are shown.
        mVideoPlayer.setAllControlsVisiblity(8, 8, 0, 8, 0, 0, 8);

        mVideoPlayer.backButton.setVisibility(View.GONE);
        mVideoPlayer.setUp(videoUrl, 1,
                new Object[0]);
        mVideoPlayer.seekToInAdvance= 0;
        mVideoPlayer.startVideo();

        mVideoPlayer.setOnVideoClickListener(new VideoPlayer.OnVideoClickListener() {
            @Override
            public void onPlayClick() {

            }

            @Override
            public void onShareBackClick() {
                // Ends the activity when the player reports its share/back click.
                finish();
            }
        });



    }
}
