/*
 * Builds one marquee row view per HomeBanner for a marqueen MarqueeFactory, showing the banner's
 * name.
 */
package com.taldetec.shuntai.main.page_home.home.quee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.home_bean.HomeBanner;

public class HomeMarqueeItemFactory extends MarqueeFactory<LinearLayout, HomeBanner> {

    private LayoutInflater inflater;

    public HomeMarqueeItemFactory(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LinearLayout generateMarqueeItemView(HomeBanner data) {
        LinearLayout mView;

        // Inflating with a null parent means the layout_* attributes on the XML root are not
        // applied to the returned view.
        mView = (LinearLayout) inflater.inflate(R.layout.view_quee_item, null);
        if (data != null) {
            LinearLayout llTwo = mView.findViewById(R.id.qu_one);
            llTwo.setVisibility(View.VISIBLE);
            TextView tvName = mView.findViewById(R.id.qu_name1);
            tvName.setText(data.name);
        } else {
            // A null banner still yields a row, but qu_one is made INVISIBLE rather than GONE, so
            // the row keeps its space.
            LinearLayout llTwo = mView.findViewById(R.id.qu_one);
            llTwo.setVisibility(View.INVISIBLE);
        }

        return mView;
    }
}
