/*
 * Feeds the banner a list of image address strings: each page is a bare ImageView created here,
 * and at bind time the image loader fills it from that page's address.
 */
package imagebanner;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.tools.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages that each show one image, from a list of image addresses.
 */
public class ImageBannerAdapter extends BannerAdapter<String, ImageBannerAdapter.ImageHolder> {

    public ImageBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills the page and crops what overflows, keeping the image's proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String url, int position, int size) {
        // The holder's itemView is the ImageView made in onCreateHolder, so this cast holds.
        ImageLoader.loadBanner((ImageView) holder.itemView, url);
    }

    /** One banner page. */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }
}
