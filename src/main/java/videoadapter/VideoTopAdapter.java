/*
 * Binds each live stream entry to one row of layout re_video_top. It loads the entry's img into
 * the cover image through ImageLoader.loadWithDefault and puts its title in the title text.
 */
package videoadapter;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.live_bean.VideoListBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The video list's one row per stream that is live now: cover and title.
 */
public class VideoTopAdapter extends QuickAdapter<VideoListBean, ViewStateCallback> {

    public VideoTopAdapter(List<VideoListBean> data) {
        // convert looks up re_video_top_img and re_video_top_title, so this layout must hold both
        // ids.
        super(R.layout.re_video_top, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, VideoListBean item) {
        // The looked-up view is cast to ImageView, so the cover id must name an ImageView in the
        // layout.
        ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.re_video_top_img), item.img);
        helper.setText(R.id.re_video_top_title, item.title);
    }
}
