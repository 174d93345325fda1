package io.welvonix.game.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtils {

    /** What the activity's window shows now, drawn into a new bitmap. */
    public static Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A decor view that is not laid out yet has zero size; the max turns that into a 1x1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
