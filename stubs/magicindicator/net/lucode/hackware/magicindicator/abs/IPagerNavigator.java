// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this build:
// what a MagicIndicator hosts; it receives the pager's scroll and selection events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is set on a MagicIndicator; it builds its views here. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
