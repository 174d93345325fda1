/*
 * Reads an asset file into a String in one of two ways: line by line, or in one byte read decoded
 * as UTF-8. Each way has its own result when reading fails.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    /**
     * readLine strips line breaks and nothing is added between lines, so a file holding a,
     * newline, b comes back as ab. On IOException the partial text is cleared, and the result is
     * trimmed either way.
     */
    public static String readAssetLines(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager asset = context.getAssets();
        try {
            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(asset.open(fileName)));
            String line = null;
            while ((line = mBufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            builder.delete(0, builder.length());
        }
        return builder.toString().trim();
    }

    public static String readAssetText(Context context, String fileName) {
        String result;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            // On failure the fixed message is returned as the result instead of an exception being
            // thrown.
            result = "读取错误，请检查文件名";
        }

        return result;
    }
}
