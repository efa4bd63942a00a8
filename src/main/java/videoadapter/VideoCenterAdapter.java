package videoadapter;

import android.widget.ImageView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.live_bean.VideoListBean;
import com.taldetec.shuntai.tools.ImageLoader;

import java.util.List;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;

/**
 * The video list's grid cells of the streams that are not live yet: cover and title.
 */
public class VideoCenterAdapter extends QuickAdapter<VideoListBean, ViewStateCallback> {

    public VideoCenterAdapter(List<VideoListBean> data) {
        super(R.layout.re_video_center, data);
    }

    @Override
    protected void convert(ViewStateCallback helper, VideoListBean item) {
        ImageLoader.loadWithDefault((ImageView) helper.getView(R.id.re_video_center_img), item.img);
        helper.setText(R.id.re_video_center_title, item.title);
    }
}
