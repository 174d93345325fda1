// Stand-in for CameraLibrary's CameraActivity (com.cjt2325.cameralibrary.CameraActivity): the
// library's own camera screen is not available, so this plain stand-in says so and returns
// RESULT_CANCELED to the caller without a picture or video.
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
