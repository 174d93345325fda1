// Stand-in for MagicIndicator (not served by any registry): the "abstracts" package name that one caller imports,
// the same contract as abs.IPagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts;

public interface IPagerIndicator extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
}
