/*
 * Shows a pay-method picker for one order. Each PayStateBean becomes a tappable row whose look and
 * action depend on its type code, and tapping a row starts the matching screen and closes the
 * picker. The constructor only stores the order data. getLayoutId, initView and initData override
 * BaseDialog hooks: initView finds the row container and close button, and initData fills the
 * container. Order number, description, amount and sourceType are forwarded unchanged to
 * PayActivity.launchPay, together with a number chosen from the tapped row's type.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.pay_bean.PayStateBean;
import com.taldetec.shuntai.module.pay.PayActivity;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.ui.activits.TransferActivity;

import java.util.List;

import base.BaseDialog;
import user.UserManager;

/**
 * 支付方式选择弹出框
 */
public class PayTypeDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Passed through to every PayActivity.launchPay call below.
     */
    private int sourceType = 0;
    private String orderNo;
    private String orderDesc;
    private double amount;
    private List<Integer> allowedTypes;
    /**
     * The rows to show, in list order. initData hands this to addPayItems, which iterates it, so
     * it must be non-null by then.
     */
    private List<PayStateBean> payStates;

    public PayTypeDialog(Activity context, int sourceType, String orderNo, String orderDesc, double amount, List<Integer> allowedTypes,List<PayStateBean> payStates) {
        super(context, R.style.dialog_common_down);
        this.activity = context;
        this.sourceType = sourceType;
        this.orderNo = orderNo;
        this.orderDesc = orderDesc;
        this.amount = amount;
        this.allowedTypes = allowedTypes;
        this.payStates = payStates;
    }

    /**
     * Assigned in initView. addPayItems clears and refills it, so initView must have run before
     * initData.
     */
    private LinearLayout payTypeContainer;

    /**
     * 创建一个支付方式显示视图
     * @param bean payStatesBean
     * @return view
     */
    private View createPayItemView(PayStateBean bean) {
        // Inflated with a null parent, so the row is not attached here; addPayItems adds it to the
        // container.
        View view = View.inflate(getContext(), R.layout.view_dpay_item, null);
        LinearLayout dpay_lyout = view.findViewById(R.id.dpay_lyout);
        ImageView dpay_img = view.findViewById(R.id.dpay_img);
        TextView dpay_name = view.findViewById(R.id.dpay_name);
        dpay_name.setText(bean.name);

        // Type codes map to one of four background and icon pairs, and several codes share a pair.
        // A code not listed hides the row instead of leaving it out. The click switch below has no
        // case for such a code either, so the row is inert.
        switch (bean.type) {
            case "1": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "12": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "4": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "14": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "5": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "6": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "7": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "2": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "23": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "24": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "49": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                dpay_img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            }
            case "50": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                dpay_img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            }
            case "51": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_4);
                dpay_img.setImageResource(R.drawable.icon_pay_type_dfk);
                break;
            }
            case "30":
            case "20": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_4);
                dpay_img.setImageResource(R.drawable.icon_pay_type_dfk);
                break;
            }
            case "3": {
                dpay_lyout.setBackgroundResource(R.drawable.bg_pay_type_3);
                dpay_img.setImageResource(R.drawable.icon_pay_type_atm);
                break;
            }
            // The hidden view is still returned and added, so it counts among the container's
            // children.
            default: {
                view.setVisibility(View.GONE);
            }
        }

        // The click handler switches on bean.type again instead of reusing the choice made above.
        // A new code must therefore be added to both switches to both appear and work.
        dpay_lyout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                switch (bean.type) {
                    case "1": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 1, amount);
                        // Each case calls dismiss after launching, so one tap both opens the next
                        // screen and closes the picker.
                        dismiss();
                        break;
                    }
                    case "12": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 12, amount);
                        dismiss();
                        break;
                    }
                    case "4": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 4, amount);
                        dismiss();
                        break;
                    }
                    case "14": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 14, amount);
                        dismiss();
                        break;
                    }
                    case "5": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 5, amount);
                        dismiss();
                        break;
                    }
                    case "6": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 6, amount);
                        dismiss();
                        break;
                    }
                    case "7": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 7, amount);
                        dismiss();
                        break;
                    }
                    case "2": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 2, amount);
                        dismiss();
                        break;
                    }
                    case "23": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 23, amount);
                        dismiss();
                        break;
                    }
                    case "24": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 24, amount);
                        dismiss();
                        break;
                    }
                    case "49": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 49, amount);
                        dismiss();
                        break;
                    }
                    case "50": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 50, amount);
                        dismiss();
                        break;
                    }
                    case "51": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 51, amount);
                        dismiss();
                        break;
                    }
                    // Code "3" is the only one that opens TransferActivity instead of PayActivity,
                    // and it passes none of the order data.
                    case "3": {
                        TransferActivity.start(activity);
                        dismiss();
                        break;
                    }
                    // Both "30" and "20" launch with 20, so a row of type "30" sends 20, not 30.
                    // Every other listed code passes its own numeric value.
                    case "30":
                    case "20": {
                        PayActivity.launchPay(activity, sourceType, orderNo, orderDesc, 20, amount);
                        dismiss();
                        break;
                    }
                }
            }
        });

        return view;
    }

    /**
     * @param payStates 类型列表
     */
    private void addPayItems(List<PayStateBean> payStates) {
        // Clearing first makes a repeated call replace the rows instead of appending duplicates.
        payTypeContainer.removeAllViews();

        for (int i = 0; i < payStates.size(); i++) {
            // Because && short-circuits, the user lookup runs only for rows of type "3". Those
            // rows are skipped only when the username equals that literal; every other row is
            // added, including unknown codes that createPayItemView hides. type is dereferenced,
            // so each bean's type must be non-null.
            if (payStates.get(i).type.equals("3") && UserManager.getInstance().user_info.username.equals("测试账号")) {
                // 测试账号不显示转账方式
            } else {
                payTypeContainer.addView(createPayItemView(payStates.get(i)));
            }
        }
    }

    @Override
    protected void initData() {
        // Rows come only from the list given to the constructor. Later changes to that list show
        // only if addPayItems runs again.
        addPayItems(payStates);
    }

    @Override
    protected void initView() {
        // The container shares the id name dpay_lyout with the row layout's clickable background.
        // This lookup, though, searches the dialog's own layout.
        payTypeContainer = findViewById(R.id.dpay_lyout);
        findViewById(R.id.iv_btn_close).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_paytype_choice;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener; the id check makes any other view
        // passed in do nothing.
        if (v.getId() == R.id.iv_btn_close) {
            dismiss();
        }
    }
}
