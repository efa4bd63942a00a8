/*
 * Shows a centered advertisement popup for one HomeItem that an outside tap does not close.
 * setData stores the item, and initView finds the image and close views, loads the item's image
 * through Glide and sets the image height from the screen width. initListener then wires the taps:
 * tapping the image hands the item to JumpUtils and closes the popup, and tapping the close view
 * only closes it.
 */
package com.taldetec.shuntai.main.page_home.home.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.common.HomeItem;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.JumpUtils;
import com.taldetec.shuntai.tools.MoneyMath;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.taldetec.shuntai.tools.ScreenUtils;

public class HomeAdvertisementPop extends BaseXPopup {

    /**
     * Set by setData and read by initView and the image click handler, so it must be stored before
     * initView runs.
     */
    private HomeItem advItem;

    private ImageView adImage;
    private ImageView closeButton;

    public HomeAdvertisementPop(Context context, Object... objects) {
        super(context, TYPE_CENTER, objects);
    }

    @Override
    public void setData(Object... objects) {
        // Reads only the first argument and casts it, so callers must pass a HomeItem first; any
        // further arguments are ignored here.
        advItem = (HomeItem) objects[0];
    }

    @Override
    protected void initListener() {
        super.initListener();

        // adImage and closeButton are assigned in initView, so this must run after it or these
        // calls fail on null views.
        adImage.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                JumpUtils.jump(getContext(), advItem);
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_adv;
    }

    @Override
    protected void initView() {
        super.initView();

        setOutSideDismiss(false);

        adImage = (ImageView) findViewById(R.id.pop_adv_img);
        closeButton = (ImageView) findViewById(R.id.pop_adv_cha);

        // DiskCacheStrategy.RESOURCE keeps the decoded image on disk rather than the original
        // download.
        Glide.with(getContext())
                .load(ImageLoader.toGlideSource(advItem.img))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(adImage);
        try {
            // Scale the 375:436 design size to the screen width
            double screenWidth = ScreenUtils.getScreenWidth(getContext());
            double scale = MoneyMath.divide2(screenWidth, 375.0, 2);
            double scaledHeight = MoneyMath.multiply(scale, 436.0);
            // The cast truncates toward zero, so a scaled height of 1255.68 becomes 1255 pixels.
            // Only the height is replaced, and the width stays as the layout sets it.
            int height = (int) scaledHeight;
            android.view.ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
            layoutParams.height = height;
            adImage.setLayoutParams(layoutParams);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
