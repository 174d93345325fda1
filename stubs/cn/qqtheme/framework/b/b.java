// Stand-in for AndroidPicker (cn.qqtheme.framework, not served by any registry): the helper class the app calls by
// its short names, b.b(InputStream) to read a stream as UTF-8 text and b.a(Context, float) to turn dp into px.
package cn.qqtheme.framework.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class b {
    private b() {
    }

    public static String b(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
