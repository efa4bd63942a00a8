// Stands in for MagicIndicator (net.lucode.hackware), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The mark that follows the current page (implemented by a View). */
public interface IPagerIndicator {

    /** The bounds of the title views, one per page, in the navigator's coordinates. */
    void onTitlesLaidOut(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);
}
