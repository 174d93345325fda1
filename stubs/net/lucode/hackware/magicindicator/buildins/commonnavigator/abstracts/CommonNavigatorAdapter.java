// Stand-in for MagicIndicator (not served by any registry): the "abstracts" package name that one caller imports,
// the same adapter as abs.CommonNavigatorAdapter with that package's title and indicator types.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

import android.content.Context;

public abstract class CommonNavigatorAdapter
        extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    @Override
    public abstract IPagerTitleView getTitleView(Context context, int index);

    @Override
    public abstract IPagerIndicator getIndicator(Context context);
}
