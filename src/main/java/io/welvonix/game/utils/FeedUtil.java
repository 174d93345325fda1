/*
 * Turns parallel lists of image URLs and thumbnail URLs into ThumbViewInfo entries for the image
 * preview library. It produces one entry per URL in icon, in the same order.
 */
package io.welvonix.game.utils;

import android.support.annotation.NonNull;

import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedUtil {
    @NonNull
    public static ArrayList<ThumbViewInfo> getThumbViewInfos(List<String> icon,List<String> thumb) {
        ArrayList<ThumbViewInfo> tmp = new ArrayList<>();
        if(thumb == null || thumb.size()<=0){
            for (int i = 0; i <icon.size() ; i++) {
                ThumbViewInfo item = new ThumbViewInfo(icon.get(i));
                tmp.add(item);
            }
        }else{
            for (int i = 0; i <icon.size() ; i++) {
                ThumbViewInfo item = new ThumbViewInfo(icon.get(i),thumb.get(i), icon.get(i).contains(".gif"));
                    tmp.add(item);
                }
        }
        return tmp;
    }

    @NonNull
    public static ArrayList<ThumbViewInfo> getThumbViewInfos(List<String> icon,List<String> thumb,String targetId,int type) {
        ArrayList<ThumbViewInfo> tmp = new ArrayList<>();
        if(thumb == null || thumb.size()<=0){
            for (int i = 0; i <icon.size() ; i++) {
                ThumbViewInfo item = new ThumbViewInfo(icon.get(i));
                item.setTargetId(targetId);
                item.setType(type);
                tmp.add(item);
            }
        }else{
            for (int i = 0; i <icon.size() ; i++) {
                ThumbViewInfo item = new ThumbViewInfo(icon.get(i),thumb.get(i),icon.get(i).contains(".gif"),targetId,type);
                tmp.add(item);
            }
        }
        return tmp;
    }

}
