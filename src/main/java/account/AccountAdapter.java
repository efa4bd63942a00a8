package account;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.min_bean.AccountItem;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The accounts the user can switch to, one row with the account's user name each.
 */
public class AccountAdapter extends QuickAdapter<AccountItem, ViewStateCallback> {

    public AccountAdapter(List<AccountItem> accounts) {
        super(R.layout.re_account_item, accounts);
    }

    @Override
    protected void convert(ViewStateCallback helper, AccountItem item) {
        helper.setText(R.id.re_account_name, item.username);
    }
}
