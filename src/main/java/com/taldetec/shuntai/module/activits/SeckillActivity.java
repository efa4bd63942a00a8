/*
 * Shows the current flash sale. On creation it fetches the home activity floor once and takes its
 * flash-sale block. It writes the start and end of the sale window into the time text and hands
 * the goods to a two-column grid. The intent may carry a name; once the list is filled, the grid
 * scrolls to the good whose name equals it. The response callback uses the views built in
 * initView, so initView must have run before the response arrives.
 */
package com.taldetec.shuntai.module.activits;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXActivity;
import com.taldetec.shuntai.bean.home_bean.HomeXActTitle;
import com.taldetec.shuntai.bean.home_bean.HomeXItem;
import com.taldetec.shuntai.main.page_home.home.view.ms_list.HomeMsGoodsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * The running flash sale (秒杀) of the home page's activity floor: its time window and all its
 * goods. Opened for one good, the list starts at that good.
 */
public class SeckillActivity extends BaseXActivity {

    private RecyclerView recycler;
    private TextView timeText;
    private HomeMsGoodsAdapter adapter;

    /**
     * Opens the sale with no good to find, so the list stays at its top.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SeckillActivity.class));
    }

    /**
     * The name given is matched against each good's name after loading; a null name matches
     * nothing, because equals(null) is false.
     */
    public static void start(Context context, String name, int goodsId) {
        Intent intent = new Intent(context, SeckillActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill;
    }

    @Override
    protected void initView() {
        timeText = findViewById(R.id.seckill_time);
        recycler = findViewById(R.id.seckill_goods_re);
        // Two columns: the good at index i lands in row i / 2, so index 5 is the right cell of the
        // third row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeMsGoodsAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_type", "1");
        ApiRequests.getWithParams(params, "https://mall.example//api/promotion/ad/intact/activity_floor", new ApiCallback<ApiResult<HomeXItem>>(this) {
            @Override
            public void onSuccess(HttpResponse<ApiResult<HomeXItem>> response) {
                // A missing content body or flash-sale block ends here and leaves the screen
                // empty; response.body() itself is used without a check.
                HomeXActTitle sale = response.body().content == null ? null : response.body().content.flashSaleData;
                if (sale == null || sale.list == null) {
                    return;
                }
                timeText.setText(sale.startTime + " - " + sale.endTime);
                adapter.setNewData(sale.list);
                String name = getIntent().getStringExtra("name");
                // Every match scrolls the list, so with two goods of the same name the later one
                // is where the list ends up.
                for (int i = 0; i < sale.list.size(); i++) {
                    if (sale.list.get(i).name != null && sale.list.get(i).name.equals(name)) {
                        recycler.scrollToPosition(i);
                    }
                }
            }
        });
    }
}
