/*
 * Feeds a banner carousel with GoodsMedia items. Each item's type picks its row: type 1 inflates a
 * video row, and every other type inflates an image row. getItemViewType maps the banner position
 * to the real data index before reading the type. onCreateHolder builds the matching holder, and
 * onBindView passes the item to that holder's bind. The video row sizes its player from the width
 * of the LinearLayout given to the constructor, and a view's width reads 0 until it has been laid
 * out.
 */
package app.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hezong.live.view.replay.NewVideoView;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.common.GoodsMedia;
import com.taldetec.shuntai.tools.ImageLoader;
import com.taldetec.shuntai.tools.ScreenUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GoodsBannerAdapter extends BannerAdapter<GoodsMedia, RecyclerView.ViewHolder> {
    /**
     * Read only by VideoHolder, for its width when sizing the player.
     */
    private LinearLayout container;
    private Context context;

    /**
     * The list is untyped, but its elements are handed on as GoodsMedia, so it should hold only
     * GoodsMedia.
     */
    public GoodsBannerAdapter(Context context, LinearLayout container, List mDatas) {
        super(mDatas);
        this.container = container;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition turns the banner adapter position into an index into the data list, and
        // the item's type at that index becomes the view type.
        int type = getData(getRealPosition(position)).getType();
        return type;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GoodsMedia data, int position, int size) {
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).bind(data);
        } else if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Only 1 selects the video layout; 0 or any other value falls through to the image layout.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_gdel_banner_play, parent, false);
            return new VideoHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_gdel_banner, parent, false);
        return new ImageHolder(inflate);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.gdel_banner_img);
        }

        public void bind(GoodsMedia data) {
            ImageLoader.loadDefault(imageView, data.getUrl());
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        NewVideoView videoView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.gdel_banner_play);
        }

        public void bind(GoodsMedia data) {
            // A null or empty url leaves the video row unconfigured and not playing.
            if (!TextUtils.isEmpty(data.getUrl())) {

                // mMarg receives ScreenUtils.calcOffset of the container width plus 10 dp
                // converted to pixels; before layout the container width is 0.
                int trueWidth = ScreenUtils.calcOffset(context, GoodsBannerAdapter.this.container.getWidth()) + ScreenUtils.dp2px(context, 10);
                videoView.mMarg(trueWidth);
                videoView.setVisHP(false);
                videoView.setIsLoop(true);
                videoView.setData(data.getUrl());
                //获取图片
                if (!TextUtils.isEmpty(data.getSpan())) {
                    ImageLoader.loadWithDefault(videoView.setFm(), data.getSpan());
                    videoView.setVisFM(true);
                }
                videoView.play();
            }
        }
    }

    ;
}
