// Stand-in for MagicIndicator (not served by any registry): the bounds of one title in the navigator, handed to
// the pager indicator so it can draw under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Only the outer bounds are kept; the library's PositionData also carries each title's content
 * bounds.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
