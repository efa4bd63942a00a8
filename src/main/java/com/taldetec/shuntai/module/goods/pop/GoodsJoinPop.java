/*
 * Popup with OK, close and phone actions whose behaviour depends on the joined flag. When it is
 * set, each action notifies the listener with id 0; otherwise OK and close simply dismiss. The
 * phone action always opens the dialer afterwards.
 */
package com.taldetec.shuntai.module.goods.pop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.SafeClickListener;

public class GoodsJoinPop extends BaseXPopup {
    private TextView okView;
    private TextView phoneView;
    private ImageView closeView;
    private boolean joined;


    @Override
    public void initListener() {
        okView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // The OK and close handlers are identical: notify when joined, otherwise dismiss.
                if(joined){
                    getListener().onViewChange(0);
                }else{
                    dismissPopup();
                }
            }
        });
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(joined){
                    getListener().onViewChange(0);
                }else{
                    dismissPopup();
                }
            }
        });

        phoneView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(joined){
                    getListener().onViewChange(0);
                }
                // FLAG_ACTIVITY_NEW_TASK lets the dial screen start even when getContext() is not
                // an Activity. The popup is not dismissed on this path.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        okView = (TextView) findViewById(R.id.pop_goods_ok);
        phoneView = (TextView) findViewById(R.id.pop_goods_phone);
        closeView = (ImageView) findViewById(R.id.pop_goods_close);
        setCancelable(false);
    }

    /**
     * Left empty, so the base class style setup is skipped. Neither initView nor initListener
     * calls its super method either.
     */
    @Override
    protected void initStyle() {
    }

    protected GoodsJoinPop() {
        super(null, 0);
    }

    @Override
    protected int getLayoutId() {
        //pop_goods_join
        return R.layout.pop_goods_join;
    }

}
