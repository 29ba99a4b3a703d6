/* Stand-in for MagicIndicator (net.lucode.hackware, not served by the registry): a title of CommonNavigator, told how
 * far the indicator covers it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The indicator moves off this title to the right; leavePercent of it has left. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The indicator comes onto this title from the left; enterPercent of it has come. */
    void onEnter(int index, int totalCount, float enterPercent);
}
