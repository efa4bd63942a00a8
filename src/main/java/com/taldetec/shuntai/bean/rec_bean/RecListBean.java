/*
 * Describes one prize tier and builds its display strings from type, root_type and the prize list.
 * getTitle picks a label from root_type and type. getDes and getDesTimes render the prizes: item
 * names for types 1 and 3, prize_points for type 2, and an empty string for any other type.
 */
package com.taldetec.shuntai.bean.rec_bean;

import android.text.TextUtils;

import com.taldetec.shuntai.tools.CollectionUtils;
import com.taldetec.shuntai.tools.CommonUtils;

import java.util.List;

public class RecListBean {

    public int type;  //1-优惠券 2-积分 3-红包
    public int root_type;

    public String prize_points;
    public List<RecItemBean> prize;

    public double moneyPass;
    public double moneyStep;

    public boolean isClick;

    /**
     * Concatenates an optional prefix with a type label, so root_type 1 with type 3 gives
     * "叠加赠送红包". A type outside 1 to 3 leaves only the prefix, or "" when root_type is not 1.
     */
    public String getTitle() {
        String title = "";
        if (root_type == 1) {
            title += "叠加";
        }
        if (type == 1) {
            title += "赠送优惠券";
        }
        if (type == 2) {
            title += "赠送积分";
        }
        if (type == 3) {
            title += "赠送红包";
        }
        return title;
    }

    /**
     * Each item name goes through trimTrailingZeros and gets a newline after it. The joined text,
     * which ends in that newline, is then passed to removeLastChar. A null or empty prize list
     * leaves the result empty.
     */
    public String getDes() {
        String des = "";
        if (type == 1 || type == 3) {  //优惠券或红包
            if (!CollectionUtils.isEmpty(prize)) {
                for (int i = 0; i < prize.size(); i++) {
                    String d = CommonUtils.trimTrailingZeros(prize.get(i).name);
                    des += d + "\n";
                }
            }
            // This check stops removeLastChar from running on an empty string when there were no
            // items to join.
            if (!TextUtils.isEmpty(des)) {
                des = CommonUtils.removeLastChar(des);
            }
        }

        // Types are exclusive, so this branch never mixes with the item names built above.
        if (type == 2) {
            des += prize_points;
        }

        return des;
    }

    /**
     * Like getDes but comma-joined, with each name followed by "x" and times.
     */
    public String getDesTimes(int times) {
        String des = "";
        if (type == 1 || type == 3) {  //优惠券或红包
            if (!CollectionUtils.isEmpty(prize)) {
                for (int i = 0; i < prize.size(); i++) {
                    String d = CommonUtils.trimTrailingZeros(prize.get(i).name);
                    des += d + "x" + times + ",";
                }
            }
            if (!TextUtils.isEmpty(des)) {
                des = CommonUtils.removeLastChar(des);
            }
        }

        if (type == 2) {
            des += prize_points;
        }

        return des;
    }
}
