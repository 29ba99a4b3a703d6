/* Stand-in for MagicIndicator (net.lucode.hackware, not served by the registry): what MagicIndicator shows and tells
 * about the pager's scrolling; CommonNavigator and the app's ScaleCircleNavigator implement it. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when MagicIndicator takes this navigator. */
    void onAttachToMagicIndicator();

    /** Called when MagicIndicator drops this navigator for another. */
    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator after its data changed. */
    void notifyDataSetChanged();
}
