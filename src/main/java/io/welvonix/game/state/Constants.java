package io.welvonix.game.state;

import android.os.Environment;

import java.io.File;

/**
 * The path is fixed once, when the class loads, from the external storage root.
 */
public class Constants {
    /** Folder the downloaded keyboard skin archives are saved in, with a trailing separator. */
    public static final String KEYBOARD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "keyboard" + File.separator + "keyboard" + File.separator;
}
