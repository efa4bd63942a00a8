package tree;

import com.taldetec.shuntai.bean.ywy.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a tree shows: each root, and below a node its children while the node is expanded,
 * depth first. refresh() rebuilds the rows after a node was expanded or collapsed.
 */
public class TreeManager {
    private final List<TreeNode> roots;
    private final List<TreeNode> visibleNodes = new ArrayList<>();

    public TreeManager(List<TreeNode> roots) {
        this.roots = roots;
        refresh();
    }

    public List<TreeNode> getVisibleNodes() {
        return visibleNodes;
    }

    public void refresh() {
        visibleNodes.clear();
        for (TreeNode root : roots) {
            addVisible(root);
        }
    }

    private void addVisible(TreeNode node) {
        visibleNodes.add(node);
        if (node.isExpand() && node.getChild() != null) {
            for (TreeNode child : node.getChild()) {
                addVisible(child);
            }
        }
    }
}
