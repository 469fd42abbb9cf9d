// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this build:
// the mark under the selected title; it follows the pager's scroll over the titles' bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title, index by index, in the indicator's own coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
