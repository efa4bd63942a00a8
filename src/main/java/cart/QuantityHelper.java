package cart;

import android.content.Context;

import com.taldetec.shuntai.bean.goods.IGood;
import com.taldetec.shuntai.tools.MoneyMath;

import java.math.BigDecimal;

import dialog.DialogUtils;

/**
 * Quantity rules of a good in the cart and on its detail page: a quantity is a whole number of
 * steps (the medium pack, else 1), at least one step, and at most the stock and the purchase
 * limit, rounded down to whole steps. A number the rules change is told in a toast.
 */
public class QuantityHelper {

    /** Slack for quotients such as 0.3 / 0.1 that miss a whole number in double arithmetic. */
    private static final double EPS = 1e-9;

    /** A quantity the rules allow. */
    public static class Result {
        public final double quantity;

        Result(double quantity) {
            this.quantity = quantity;
        }

        /** The quantity as a number box shows it, without trailing zeros. */
        public String getText() {
            return trim(quantity);
        }
    }

    /** The quantity a new line starts with: one step, or the maximum when that is less. */
    public static double getStartQuantity(IGood goods) {
        return Math.min(step(goods), max(goods));
    }

    /** One step more than the number (a number between steps goes to the next step). */
    public static Result increase(Context context, IGood goods, double number) {
        return limit(context, goods, MoneyMath.multiply(Math.floor(number / step(goods) + EPS) + 1, step(goods)));
    }

    /** One step less than the number (a number between steps goes to the step below). */
    public static Result decrease(Context context, IGood goods, double number) {
        return limit(context, goods, MoneyMath.multiply(Math.ceil(number / step(goods) - EPS) - 1, step(goods)));
    }

    /** The number rounded up to whole steps and kept between one step and the maximum. */
    public static Result limit(Context context, IGood goods, double number) {
        double step = step(goods);
        double max = max(goods);
        double quantity = MoneyMath.multiply(Math.ceil(number / step - EPS), step);
        if (quantity > max) {
            DialogUtils.showMessage(context, "最多购买" + trim(max));
            quantity = max;
        } else if (quantity < step) {
            DialogUtils.showMessage(context, "最少购买" + trim(step));
            quantity = step;
        }
        return new Result(quantity);
    }

    /** The hint of a number box: the step, and the purchase limit where there is one. */
    public static String getHint(IGood goods) {
        String hint = "中包装：" + trim(step(goods));
        return goods.getBuyLimit() > 0 ? hint + " 限购：" + trim(goods.getBuyLimit()) : hint;
    }

    private static double step(IGood goods) {
        return goods.getPackages() > 0 ? goods.getPackages() : 1;
    }

    private static double max(IGood goods) {
        double max = goods.getStockNum();
        if (goods.getBuyLimit() > 0 && goods.getBuyLimit() < max) {
            max = goods.getBuyLimit();
        }
        return MoneyMath.multiply(Math.floor(max / step(goods) + EPS), step(goods));
    }

    private static String trim(double number) {
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
    }
}
