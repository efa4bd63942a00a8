/*
 * Full-screen viewer for one image URL, shown in a zoomable PhotoView. Tapping either the back
 * area or the photo itself closes it.
 */
package com.taldetec.shuntai.module.goods.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;
import com.luck.picture.lib.photoview.PhotoView;

import com.luck.picture.lib.photoview.OnPhotoTapListener;

public class ImageFdPop extends BaseXPopup {

    private String imageUrl;
    private LinearLayout backLayout;
    private PhotoView photoView;

    public ImageFdPop(Context c, Object... args) {
        super(c, TYPE_CENTER, args);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        // args[0] must be a String; it is the URL loaded into the PhotoView in initView.
        imageUrl = (String) args[0];
        // Full-screen mode is requested in setData, before the view is built.
        setFullScreen(true);
    }

    @Override
    protected void initView() {
        super.initView();
        backLayout = (LinearLayout) findViewById(R.id.fd_back);
        photoView = (PhotoView) findViewById(R.id.fd_img);
        ImageLoader.loadPlain(photoView, imageUrl);
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                dismissPopup();
            }
        });
        // The photo's tap listener is used instead of a plain click listener, so a tap on the
        // image closes the viewer.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                dismissPopup();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_image_fd;
    }
}
