/*
 * Shows a manufacturer picker for the current goods filter. On each resume it requests the
 * manufacturer groups for the filter words. It then fills a grid of letter cells, one per group,
 * and a vertical list with the selected group's names. Both inner adapters share the group list
 * and selectedIndex. Binding the highlighted letter cell pushes that group's names into the name
 * list. Tapping a name writes it into the filter, asks the host to refresh, and dismisses the
 * screen.
 */
package app.screen.manufacturer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;

import com.enjoy.xbase.qk.bean.ERR;
import com.taldetec.shuntai.R;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.common.GoodsWords;
import com.taldetec.shuntai.bean.common.ManufactorItem;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseScreenFragment;
import request.RequestCallback;
import app.screen.ScreenHost;
import dialog.DialogUtils;

/**
 * @description : 品牌厂商
 */
public class ManufacturerScreenFragment extends BaseScreenFragment {

    /**
     * Cached so the layout is inflated and the adapters are built only once per fragment instance.
     */
    private View rootView;
    /**
     * Groups returned by the server; the letter grid shows one cell per entry, and the selected
     * entry feeds the name list.
     */
    private List<ManufactorItem> manufactorItems = new ArrayList<>();
    /**
     * Starts at 0, so the first group's names appear as soon as data arrives.
     */
    private int selectedIndex = 0;
    private RecyclerView titleList;
    private RecyclerView contentList;
    private ManufacturerAdapter manufacturerAdapter;
    private CharIndexAdapter charAdapter;

    /**
     * Without filter words no request is made and the previous groups stay on screen.
     */
    private void loadManufactorItems() {
        final GoodsWords goodsWords = getGoodsWords();
        if (goodsWords == null) {
            return;
        }
        ApiRequests.requestSearchManufacturers(goodsWords)
                .submit(new RequestCallback<ResponseData<List<ManufactorItem>>>() {
                    @Override
                    public void onSuccess(ResponseData<List<ManufactorItem>> data) {
                        // Only code 200 replaces the groups; any other code shows the server
                        // message, and a failed request leaves the list unchanged.
                        if (200 == data.getCode()) {
                            manufactorItems.clear();
                            manufactorItems.addAll(data.getContent());
                            // Only the letter adapter is notified; the name list updates when the
                            // selected cell rebinds and calls setManufacturers.
                            charAdapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showMessage(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ERR error) {

                    }
                });
    }

    private void setupContentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(layoutManager);
        manufacturerAdapter = new ManufacturerAdapter(getContext());
        contentList.setAdapter(manufacturerAdapter);
    }

    private void setupTitleList() {
        // Eight letter cells per row, wrapping downward.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        titleList.setLayoutManager(layoutManager);
        charAdapter = new CharIndexAdapter(getContext());
        titleList.setAdapter(charAdapter);
    }

    /**
     * Back closes the screen through the host with the same flags as a pick, but it does not call
     * refreshFilter.
     */
    private void bindBackClick() {
        rootView.findViewById(R.id.iv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ScreenHost screenHost = getScreenHost();
                        if (screenHost != null) {
                            screenHost.dismiss(false, true);
                        }
                    }
                });
    }

    private void initViews() {
        titleList = (RecyclerView) rootView.findViewById(R.id.rv_title);
        contentList = (RecyclerView) rootView.findViewById(R.id.rv_content);
        setupTitleList();
        setupContentList();
    }

    public static ManufacturerScreenFragment newInstance() {
        final ManufacturerScreenFragment fragment = new ManufacturerScreenFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, so listeners and adapters are not set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_screen_manufactor, container, false);
            initViews();
            bindBackClick();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume keeps the groups in step with the filter words as they are at
        // that moment.
        loadManufactorItems();
    }

    public void refresh() {

    }

    /**
     * Maps each group position to an index letter and highlights the selected one.
     */
    class CharIndexAdapter extends RecyclerView.Adapter<CharIndexAdapter.CharIndexViewHolder> {

        private Context context;

        public CharIndexAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(CharIndexViewHolder holder, int position) {
            holder.bindChar(position);
        }

        @Override
        public CharIndexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_screen_company_title, parent, false);
            return new CharIndexViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The cell count follows the number of groups, not a fixed alphabet size.
            return manufactorItems.size();
        }

        class CharIndexViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView charText;
            /**
             * Stored at bind time so a click knows which group it stands for.
             */
            private int position;

            public CharIndexViewHolder(View itemView) {
                super(itemView);
                charText = (TextView) itemView.findViewById(R.id.tv_char);
                itemView.setOnClickListener(this);
            }

            public void bindChar(int position) {
                this.position = position;
                // Positions 0 to 25 become A to Z, so position 2 shows C; position 26 and above
                // show ~.
                if (position < 26) {
                    charText.setText("" + (char) ('A' + position));
                } else {
                    charText.setText("~");
                }
                if (position == selectedIndex) {
                    // Only the selected cell pushes its group's names, so binding also drives the
                    // name list.
                    manufacturerAdapter.setManufacturers(manufactorItems.get(selectedIndex).getManufacturers());
                    charText.setTextColor(Color.parseColor("#ff0000"));
                    charText.setBackgroundResource(R.drawable.bg_item_screen_char_s);
                } else {
                    charText.setTextColor(Color.parseColor("#454545"));
                    charText.setBackgroundResource(R.drawable.bg_item_screen_char);
                }
            }

            @Override
            public void onClick(View view) {
                // Rebinding every cell clears the old highlight, and rebinding the new selected
                // cell loads its names.
                selectedIndex = position;
                charAdapter.notifyDataSetChanged();
            }
        }
    }

    class ManufacturerAdapter extends RecyclerView.Adapter<ManufacturerAdapter.ManufacturerViewHolder> {
        /**
         * Holds a copy of the current group's names, replaced wholesale by setManufacturers.
         */
        private List<String> manufacturers = new ArrayList<>();
        private Context context;
        /**
         * The last holder marked selected, kept so the next click can clear its check mark.
         */
        private ManufacturerViewHolder selectedHolder;

        public ManufacturerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(ManufacturerViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public ManufacturerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_screen_company, parent, false);
            return new ManufacturerViewHolder(view);
        }

        /**
         * Clears before copying, so a null group yields an empty list rather than stale names.
         */
        public void setManufacturers(List<String> manufacturers) {
            this.manufacturers.clear();
            if (manufacturers != null) {
                this.manufacturers.addAll(manufacturers);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return manufacturers.size();
        }

        class ManufacturerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ImageView choiceIcon;
            private TextView nameText;
            private String manufacturer;

            /**
             * Marking a holder selected also records it in selectedHolder; deselecting does not
             * clear that reference.
             */
            public void setSelected(boolean selected) {
                if (selected) {
                    selectedHolder = this;
                    choiceIcon.setVisibility(View.VISIBLE);
                    nameText.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    choiceIcon.setVisibility(View.GONE);
                    nameText.setTextColor(Color.parseColor("#454545"));
                }
            }

            public ManufacturerViewHolder(View itemView) {
                super(itemView);
                choiceIcon = (ImageView) itemView.findViewById(R.id.iv_choice);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                itemView.setOnClickListener(this);
            }

            public void bindData(int position) {
                manufacturer = manufacturers.get(position);
                // The displayed text and the comparison below both use the trimmed name, matching
                // the value the filter keeps.
                nameText.setText(("" + this.manufacturer).trim());
                final GoodsWords goodsWords = getGoodsWords();
                if (goodsWords == null) {
                    setSelected(false);
                    return;
                }

                // The check mark shows only when the trimmed name equals the filter's current
                // manufacturer string.
                setSelected(manufacturer.trim().equals(goodsWords.getManufacturerString()));
            }

            @Override
            public void onClick(View view) {
                // The previous selection is cleared first so only one row appears checked.
                if(selectedHolder != null) {
                    selectedHolder.setSelected(false);
                }
                setSelected(true);
                final GoodsWords goodsWords = getGoodsWords();
                if (goodsWords != null) {
                    // The trimmed name is stored, so later binds match it; the host then refreshes
                    // results and closes the picker.
                    goodsWords.setManufacturer(manufacturer.trim());
                }
                final ScreenHost screenHost = getScreenHost();
                if (screenHost != null) {
                    screenHost.refreshFilter();
                    screenHost.dismiss(false, true);
                }
            }
        }
    }
}
