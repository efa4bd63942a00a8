/*
 * Supplies pages to a youth Banner from a list of strings. Each page inflates a layout holding one
 * image view, and ImageLoader loads that page's string into it with rounded corners.
 */
package app.vip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.tools.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VipBannerAdapter extends BannerAdapter<String, VipBannerAdapter.BannerViewHolder> {


    public VipBannerAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Only the item string is used. The position and size arguments are ignored.
        ImageLoader.loadRounded(holder.imageView, data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vip_banner_img, parent, false));
    }

    /**
     * Caches the single image view so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img);
        }
    }

}
