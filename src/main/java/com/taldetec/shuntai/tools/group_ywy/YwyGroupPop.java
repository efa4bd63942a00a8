/*
 * Shows a popup tree list rooted at the one AuthGroup passed to setData. The user can expand
 * groups by tapping their rows and can tick either groups or members, but never both kinds at
 * once. TreeAdapter reads its count and its items straight from treeManager's visible nodes.
 * TreeItemHolder draws each node and adds it to or removes it from the two selection sets. Every
 * change calls treeManager.refresh() and then notifyDataSetChanged(), so all rows are redrawn from
 * the current sets. OK passes both sets and a joined name string to the listener, then closes the
 * popup.
 */
package com.taldetec.shuntai.tools.group_ywy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.bean.ywy.AuthGroup;
import com.taldetec.shuntai.bean.ywy.AuthMember;
import com.taldetec.shuntai.bean.ywy.TreeNode;
import com.taldetec.shuntai.tools.SafeClickListener;
import tree.TreeManager;
import dialog.DialogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class YwyGroupPop extends BaseXPopup {
    private AuthGroup selectedGroup;
    private ImageView closeButton;
    private ListView listView;
    private TextView okButton;
    private TreeManager treeManager;
    private TreeAdapter adapter;
    /**
     * Both selection sets are shared by every row holder; onClick keeps at most one of them
     * non-empty.
     */
    private Set<AuthGroup> selectedGroups = new HashSet<>();
    private Set<AuthMember> selectedMembers = new HashSet<>();

    public YwyGroupPop(Context context, AuthGroup group) {
        super(context, 0, group);
    }

    @Override
    public void setData(Object... obj) {
        super.setData(obj);
        // If obj is empty or obj[0] is not an AuthGroup, the exception is caught and the popup
        // closes instead of showing without a tree.
        try {
            selectedGroup = (AuthGroup) obj[0];
            // The tree is built from a single root node, the passed group.
            treeManager = new TreeManager(Arrays.asList(new TreeNode[]{selectedGroup}));
        } catch (Exception e) {
            dismissPopup();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setOnClickListener(v -> dismissPopup());
        okButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Passes event code 100, both selection sets and the joined names; one of the two
                // sets is always empty, because onClick refuses to mix them.
                getListener().onViewChange(100, selectedGroups,selectedMembers, joinSelectedNames());
                dismissPopup();
            }
        });

    }

    /**
     * Joins the names of the selected groups or, if there are none, of the selected members, each
     * followed by "、". The last character is then cut off. For groups A and B the result is "A、B",
     * in HashSet iteration order, which is unspecified. With nothing selected it returns "".
     */
    private String joinSelectedNames(){
        String names = "";
        if(selectedGroups.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(AuthGroup g : selectedGroups){
                builder.append(g.getName());
                builder.append("、");
            }
            String name = builder.toString();
            names = name.substring(0,name.length()-1);
        }else if(selectedMembers.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(AuthMember m : selectedMembers){
                builder.append(m.getName());
                builder.append("、");
            }
            String name = builder.toString();
            names = name.substring(0,name.length()-1);
        }
        return names;
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = (ImageView) findView(R.id.iv_btn_close);
        okButton = (TextView) findView(R.id.tv_btn_ok);
        listView = (ListView) findView(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the visible-node list, which is the same list the adapter
                // reads. Only group rows react to a row tap, and they flip their expanded flag.
                // Member rows are selected through their icon instead.
                TreeNode node = (TreeNode) treeManager.getVisibleNodes().get(position);
                if (node instanceof AuthGroup) {
                    AuthGroup group = (AuthGroup) node;
                    group.setExpand(!node.isExpand());
                    // refresh must run before notify so that the visible list, and with it
                    // getCount, takes in the newly shown or hidden children.
                    treeManager.refresh();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // getCount reads treeManager, so the tree must be built in setData before the list is
        // first drawn.
        adapter = new TreeAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_choice_gp;
    }

    /**
     * Reads the tree manager's visible nodes on every call and keeps no copy of them, so a refresh
     * shows up on the next notify.
     */
    class TreeAdapter extends BaseHolderAdapter<BaseHolderAdapter.ViewHolder> {
        @Override
        protected BaseHolderAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getPopContext()).inflate(R.layout.item_tree_group, parent, false);
            return new TreeItemHolder(v);
        }

        @Override
        protected void bindViewHolder(BaseHolderAdapter.ViewHolder holder, int position) {
            ((TreeItemHolder) holder).bindNode((TreeNode) getItem(position));
        }

        @Override
        public int getCount() {
            return treeManager.getVisibleNodes().size();
        }

        @Override
        public Object getItem(int position) {
            return treeManager.getVisibleNodes().get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // There is one view type: every row is inflated from item_tree_group.
            return 1;
        }
    }

    /**
     * The holder is recycled between rows; bindNode replaces node each time, so a click acts on
     * the row currently shown.
     */
    class TreeItemHolder extends BaseHolderAdapter.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView expandIcon;
        public LinearLayout contentLayout;
        public ImageView selectedIcon;
        public TreeNode node;

        public TreeItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            // Only the selection icon listens for clicks; a tap anywhere else on the row reaches
            // the list's item-click handler.
            selectedIcon.setOnClickListener(this);
        }

        private void bindNode(TreeNode node) {
            this.node = node;
            nameText.setText(node.getName());
            // Indents by 50 px per tree level; for example, level 2 gives 100 px of left padding.
            contentLayout.setPadding(node.getLevel() * 50, 0, 0, 0);
            // The icon has three states. It is checked when the node is in its own set, shows the
            // disabled unchecked image when the other kind already has a selection, and is plain
            // unchecked otherwise.
            if(node instanceof AuthGroup){
                if(selectedGroups.contains(node)){
                    selectedIcon.setImageResource(R.drawable.icon_checkbox_regist_h);
                }else{
                    if(selectedMembers.size() > 0){
                        selectedIcon.setImageResource(R.drawable.icon_cart_uncheck_dis);
                    }else{
                        selectedIcon.setImageResource(R.drawable.icon_checkbox_cart_un);
                    }
                }
            }
            else if(node instanceof AuthMember){
                if(selectedMembers.contains(node)){
                    selectedIcon.setImageResource(R.drawable.icon_checkbox_regist_h);
                }else{
                    if(selectedGroups.size() > 0){
                        selectedIcon.setImageResource(R.drawable.icon_cart_uncheck_dis);
                    }else{
                        selectedIcon.setImageResource(R.drawable.icon_checkbox_cart_un);
                    }
                }
            }
            if (node.isExpand()) {
                expandIcon.setImageResource(R.drawable.icon_goods_num_cut);
            } else {
                expandIcon.setImageResource(R.drawable.icon_goods_num_add);
            }
            // A node with a null or empty child list hides its expand icon. INVISIBLE still keeps
            // the icon's space, so names stay aligned.
            if (node.getChild() == null || node.getChild().size() <= 0) {
                expandIcon.setVisibility(View.INVISIBLE);
            } else {
                expandIcon.setVisibility(View.VISIBLE);
            }
            selectedIcon.setVisibility(View.VISIBLE);
        }

        // Groups and members cannot be selected at the same time.
        @Override
        public void onClick(View v) {
            if(node instanceof AuthGroup){
                AuthGroup group = (AuthGroup) node;
                // Removing a node from the selection is always allowed. Adding one is blocked with
                // a tip while any node of the other kind is selected.
                if(selectedGroups.contains(group)){
                    selectedGroups.remove(group);
                    // Every row is redrawn, not just this one, because rows of the other kind must
                    // switch between their disabled and normal icons.
                    treeManager.refresh();
                    adapter.notifyDataSetChanged();
                }else{
                    if(selectedMembers.size() > 0){
                        DialogUtils.showTip(getPopContext(),"业务员组与业务员不能同时选择");
                    }else{
                        selectedGroups.add(group);
                        treeManager.refresh();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if(node instanceof AuthMember){
                AuthMember member = (AuthMember) node;
                if(selectedMembers.contains(member)){
                    selectedMembers.remove(member);
                    treeManager.refresh();
                    adapter.notifyDataSetChanged();
                }else{
                    if(selectedGroups.size() > 0){
                        DialogUtils.showTip(getPopContext(),"业务员组与业务员不能同时选择");
                    }else{
                        selectedMembers.add(member);
                        treeManager.refresh();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

}
