package app.screen;

import com.taldetec.shuntai.bean.common.GoodsWords;

/**
 * The panel a goods list opens its filter screens (BaseScreenFragment) in: it holds the filter
 * the screens change, applies it (refreshFilter) and closes (dismiss).
 */
public interface ScreenHost {
    GoodsWords getGoodsWords();

    /** Lists the goods again with the changed filter. */
    void refreshFilter();

    /**
     * Closes the screen: all, the whole panel rather than this screen only; animate, with the
     * panel's animation.
     */
    void dismiss(boolean all, boolean animate);
}
