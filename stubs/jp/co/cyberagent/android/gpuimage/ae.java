// Stand-in for android-gpuimage's filter group under its short name (jp.co.cyberagent.android
// .gpuimage.ae): applies its filters one after another; a(filter) adds one.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ae extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void a(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    Bitmap apply(Bitmap source) {
        Bitmap result = source;
        for (GPUImageFilter filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
