/*
 * Shows each image group as a row holding its name and one inflated image cell per URL. Tapping an
 * image with a non-empty URL opens an ImageFdPop with that URL. The image container is emptied and
 * rebuilt on every bind.
 */
package ui.quickentry;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.module.goods.pop.ImageFdPop;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.SafeClickListener;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

public class ImageListAdapter extends QuickAdapter<ImageGroup, ViewStateCallback> {
    public ImageListAdapter(List<ImageGroup> ll) {
        super(R.layout.view_qy_list, ll);
    }


    /**
     * Inflates one cell, loads the URL through ImageLoader.loadWithDefault and attaches a
     * SafeClickListener. An empty or null URL still gets a cell, but taps on it do nothing.
     */
    private View buildImageView(final String imageUrl) {
        View contentView = View.inflate(getContext(), R.layout.view_qy_list_img, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.qy_list_img);
        ImageLoader.loadWithDefault(imageView, imageUrl);
        imageView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!TextUtils.isEmpty(imageUrl)){
                    new ImageFdPop(ImageListAdapter.this.context, imageUrl).show();
                }
            }
        });
        return contentView;
    }

    @Override
    protected void convert(ViewStateCallback state, ImageGroup item) {
        state.setText(R.id.qy_list_name, item.name);
        LinearLayout qy_list_lyout = (LinearLayout) state.getView(R.id.qy_list_lyout);
        // Clearing first matters if the row view is reused. Without it, cells from an earlier
        // group would stay and the new ones would be appended after them.
        qy_list_lyout.removeAllViews();
        // getImages() must not return null. An empty list leaves the row with only its name.
        for (int i = 0; i < item.getImages().size(); i++) {
            qy_list_lyout.addView(buildImageView(item.getImages().get(i)));
        }
    }
}
