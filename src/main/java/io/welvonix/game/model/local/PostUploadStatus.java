package io.welvonix.game.model.local;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.model.entity.Vote;

import java.util.List;

/**
 * A post being uploaded: its inputs and progress. status 0 stopped, 1 uploading, 2 done.
 */
public class PostUploadStatus {
    public String key;
    public int status;
    /**
     * Out of totalProgress; e.g. 3 of 5 shows as 60 percent.
     */
    public int curProgress;
    public int totalProgress;
    public String postSurface;
    public String postText;
    public List<LocalMedia> postImgUrls;
    public List<Vote> postVotes;
    public String postKeyboardId;
}
