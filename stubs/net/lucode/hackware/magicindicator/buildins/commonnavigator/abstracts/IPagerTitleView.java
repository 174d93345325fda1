// Stand-in for MagicIndicator (not served by any registry): the "abstracts" package name that one caller imports,
// the same contract as abs.IPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

public interface IPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
}
