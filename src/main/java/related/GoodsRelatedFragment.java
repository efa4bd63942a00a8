/*
 * Builds its RecyclerView in code and starts the recommendation request in onCreateView, so each
 * new view asks again. The answer fills the adapter only when the envelope code is 200 and the
 * content holds a "detailRecommendFor" unit.
 */
package related;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.HomeUnit;

import java.util.HashMap;

import app.api.ApiRequests;
import app.goods.RecommendAdapter;
import request.RequestCallback;

/**
 * The related tab of the goods detail page: the goods recommended with the detail page, three to
 * a row; a tap opens that goods' detail.
 */
public class GoodsRelatedFragment extends Fragment {

    public static GoodsRelatedFragment newInstance(int goodsId) {
        Bundle bundle = new Bundle();
        // The goods id travels in the arguments and is read back in onCreateView, so it survives
        // the fragment being recreated.
        bundle.putInt("goodsId", goodsId);
        GoodsRelatedFragment fragment = new GoodsRelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        // Three columns, so seven goods fill two rows and one cell of a third.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        RecommendAdapter adapter = new RecommendAdapter(requireContext());
        list.setAdapter(adapter);
        ApiRequests.requestDetailAd(requireArguments().getInt("goodsId"))
                .submit(new RequestCallback<ResponseData<HashMap<String, HomeUnit>>>() {
                    @Override
                    public void onSuccess(ResponseData<HashMap<String, HomeUnit>> res) {
                        // Any other code, or a content map without that key, leaves the grid
                        // empty.
                        HomeUnit unit = res.getCode() == 200 ? res.getContent().get("detailRecommendFor") : null;
                        if (unit != null) {
                            adapter.setItems(unit.getItems());
                        }
                    }
                });
        return list;
    }
}
