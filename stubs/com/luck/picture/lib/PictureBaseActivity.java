// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): PictureBaseActivity, the
// fragment-capable activity the picker's screens (and the app's image preview) are built on.
package com.luck.picture.lib;

import android.support.v4.app.FragmentActivity;

public class PictureBaseActivity extends FragmentActivity {
}
