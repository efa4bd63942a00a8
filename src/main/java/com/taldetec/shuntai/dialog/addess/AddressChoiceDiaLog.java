/*
 * Walks the region tree one level per tap: each tapped region is kept, its name is added to the
 * path line, and its children are fetched to replace the list. shownLevel and the size of chosen
 * together gate taps, so a tap made while a level loads is ignored. A failed load undoes the tap
 * that asked for it. initData starts the walk with parent 0.
 */
package com.taldetec.shuntai.dialog.addess;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.tools.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.QuickAdapter;
import app.adapter.ViewStateCallback;
import app.net.ApiRequests;
import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;

/**
 * Picks a delivery region in three steps, province, city and district, from the server's
 * regions. Tapping the district reports type 100 with the three names and then the three ids
 * (Integers), and closes. The ids it is built with (-1: none) mark the current choice.
 */
public class AddressChoiceDiaLog extends BaseXPopup {

    private TextView pathText;
    private RecyclerView recyclerView;
    private QuickAdapter<Area, ViewStateCallback> adapter;
    /**
     * The ids of the current province, city and district, indexed by level 0, 1 and 2.
     */
    private int[] currentIds;
    /**
     * Regions tapped so far, at most three. Its size is the level whose list is being asked for or
     * shown.
     */
    private List<Area> chosen;
    /**
     * The level whose list is on screen. It catches up with the size of chosen only when that list
     * arrives.
     */
    private int shownLevel;

    public AddressChoiceDiaLog(Context context, int provinceId, int cityId, int districtId) {
        super(context, TYPE_BOTTOM, provinceId, cityId, districtId);
    }

    @Override
    public void setData(Object... args) {
        super.setData(args);
        // The ids arrive boxed, in the order the constructor hands them to the base popup.
        currentIds = new int[] {(int) args[0], (int) args[1], (int) args[2]};
        chosen = new ArrayList<>();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new QuickAdapter<Area, ViewStateCallback>(R.layout.re_address_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewStateCallback helper, Area item) {
                helper.setText(R.id.re_address_name, item.name);
                // A row is marked C7 when its id is the current id at the level being listed. At
                // the city level chosen holds one region, so its rows are compared with cityId.
                helper.setTextColor(R.id.re_address_name,
                        context.getColor(item.id == currentIds[chosen.size()] ? R.color.C7 : R.color.C1));
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_address_choice;
    }

    @Override
    protected void initView() {
        super.initView();
        pathText = findView(R.id.address_path);
        recyclerView = findView(R.id.address_re);
        recyclerView.setLayoutManager(new LinearLayoutManager(getPopContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuickAdapter quickAdapter, View view, int position) {
                // After a tap, chosen is one ahead of shownLevel until the next list arrives or
                // fails, and taps in that gap are dropped.
                if (chosen.size() != shownLevel) {
                    return;
                }
                Area area = adapter.getData().get(position);
                chosen.add(area);
                if (chosen.size() < 3) {
                    // Each name is followed by one space, and the error path relies on that when
                    // it trims the path.
                    pathText.setText(pathText.getText() + area.name + " ");
                    load(area.id);
                    return;
                }
                // The third tap ends the walk, so the district is reported from area with no
                // further load.
                getListener().onViewChange(100, chosen.get(0).name, chosen.get(1).name, area.name,
                        chosen.get(0).id, chosen.get(1).id, area.id);
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        load(0);
    }

    /** Shows the regions under the parent region (0: the provinces). */
    private void load(int parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", parentId);
        ApiRequests.getWithParams(params, "https://shop.example//api/common/getArea",
                new ApiCallback<ApiResult<List<Area>>>(getPopContext()) {
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<List<Area>>> response) {
                        // shownLevel moves only on success, which opens the gate at the top of the
                        // tap handler for the new list.
                        shownLevel = chosen.size();
                        adapter.setNewData(response.getBody().content);
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<List<Area>>> response) {
                        ErrorReporter.reportMessage(response.getError().getMessage());
                        // The tapped region's level did not load: it is taken back, so a tap on
                        // the level still shown picks at that level again.
                        if (chosen.size() > shownLevel) {
                            Area area = chosen.remove(chosen.size() - 1);
                            CharSequence path = pathText.getText();
                            // The name and its trailing space are cut off the end: "Hebei " with
                            // area "Hebei" keeps 6 - 5 - 1 = 0 characters.
                            pathText.setText(path.subSequence(0, path.length() - area.name.length() - 1));
                        }
                    }
                });
    }

    /** A region: its id and name. */
    public static class Area {
        public int id;
        public String name;
    }
}
