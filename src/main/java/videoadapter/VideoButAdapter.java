/*
 * Binds each replay entry to one grid cell of layout re_video_but. It loads the entry's img into
 * the cover image through ImageLoader.loadWithDefault and puts its title in the title text.
 */
package videoadapter;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.live_bean.VideoListHBBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The video list's grid cells of the replays: cover and title.
 */
public class VideoButAdapter extends QuickAdapter<VideoListHBBean, ViewStateCallback> {

    public VideoButAdapter(List<VideoListHBBean> data) {
        // convert looks up re_video_but_img and re_video_but_title, so this layout must hold both
        // ids.
        super(R.layout.re_video_but, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, VideoListHBBean item) {
        // The looked-up view is cast to ImageView, so the cover id must name an ImageView in the
        // layout.
        ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.re_video_but_img), item.img);
        helper.setText(R.id.re_video_but_title, item.title);
    }
}
