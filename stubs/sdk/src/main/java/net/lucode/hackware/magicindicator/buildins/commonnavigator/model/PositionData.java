/* Stand-in for MagicIndicator (net.lucode.hackware, not served by the registry): the bounds of one title in CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public PositionData(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
