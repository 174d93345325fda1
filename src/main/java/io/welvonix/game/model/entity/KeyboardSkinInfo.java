/*
 * Pairs a skin's map bean with the path of its resource folder and a selected flag, all set and
 * read through plain accessors.
 */
package io.welvonix.game.model.entity;

/**
 * A skin on the device: its map, the folder of its resources, and whether it is in use.
 */
public class KeyboardSkinInfo {
    private FuckingKeyboard.KeyboardSkinMapBean keyboardSkinMapBean;
    private String keyboardSkinResourcePath;
    /**
     * False until setIsSelected(true) is called.
     */
    private boolean isSelected;

    public FuckingKeyboard.KeyboardSkinMapBean getKeyboardSkinMapBean() {
        return keyboardSkinMapBean;
    }

    public void setKeyboardSkinMapBean(FuckingKeyboard.KeyboardSkinMapBean keyboardSkinMapBean) {
        this.keyboardSkinMapBean = keyboardSkinMapBean;
    }

    public String getKeyboardSkinResourcePath() {
        return keyboardSkinResourcePath;
    }

    public void setKeyboardSkinResourcePath(String keyboardSkinResourcePath) {
        this.keyboardSkinResourcePath = keyboardSkinResourcePath;
    }

    /**
     * The boolean getter is named getIsSelected, not isSelected, matching its setter
     * setIsSelected.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
