/*
 * Gaussian blur of a bitmap with a RenderScript intrinsic, creating and destroying a RenderScript
 * context on each call.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

    /** A blurred copy of the bitmap; the radius is clamped to RenderScript's 0-25 range. */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        // Works on a mutable ARGB_8888 copy, matching the four-byte U8_4 element, and writes the
        // result back into it, leaving the caller's bitmap untouched.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, output);
            Allocation result = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic takes radii above 0 up to 25: 40 becomes 25, and 0 becomes 0.1.
            script.setRadius(Math.max(0.1f, Math.min(25f, radius)));
            script.setInput(input);
            script.forEach(result);
            result.copyTo(output);
        } finally {
            rs.destroy();
        }
        return output;
    }
}
