// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): Permission, the answer for
// one runtime permission.
package com.luck.picture.lib.permissions;

public class Permission {
    public final String name;
    /**
     * The real Permission also carries shouldShowRequestPermissionRationale.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
