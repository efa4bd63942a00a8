/*
 * Holds three view ids from the generated R class as named constants.
 */
package app.ids;

import com.taldetec.shuntai.R;

public final class ViewIds {
    public static final int idOne = R.id.btn_cgb_next;

    public static final int idTwo = R.id.popWrapper;

    public static final int idThree = R.id.work_login_account;
}
