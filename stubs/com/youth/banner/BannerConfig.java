// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry): BannerConfig, the indicator styles and
// positions a Banner takes.
package com.youth.banner;

public class BannerConfig {
    /** No page dots. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, the current page's filled. */
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
