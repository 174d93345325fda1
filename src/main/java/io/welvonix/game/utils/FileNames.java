/*
 * Builds a relative file name from the current time given by TimeUtils, six random characters
 * drawn from 62 letters and digits, and the given extension, optionally placed under a folder
 * chosen by media type.
 */
package io.welvonix.game.utils;

import java.util.Random;

public class FileNames {

    public static String buildPath(String extension) {
        return buildTypedPath(-1, extension);
    }

    // type: 0 picture, 1 audio, 2 video; anything else gets no folder prefix
    public static String buildTypedPath(int type, String extension) {
        Random r = new Random();
        String ranStr = "";
        for (int i = 0; i < 6; i++) {
            int rand = r.nextInt(62);
            ranStr += "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(rand, rand + 1);
        }

        String outPath = TimeUtils.getCurrentTime() + ranStr + extension;
        switch (type) {
            case 1:
                outPath = "audios/" + outPath;
                break;
            case 0:
                // With type 0, an extension that StringUtils2.isGifPath accepts goes under "gifs/"
                // and any other under "images/"; buildPath passes -1, so its names get no folder.
                if (io.welvonix.game.utils.StringUtils2.isGifPath(extension)) {
                    outPath = "gifs/" + outPath;
                } else {
                    outPath = "images/" + outPath;
                }
                break;
            case 2:
                outPath = "videos/" + outPath;
                break;
        }
        return outPath;
    }
}
