// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this build:
// one tab title; the navigator tells it when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
