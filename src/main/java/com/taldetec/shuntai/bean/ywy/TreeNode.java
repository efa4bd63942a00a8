package com.taldetec.shuntai.bean.ywy;

import java.util.List;

/**
 * A node of the salesman group tree: name, depth, expanded state and children.
 */
public class TreeNode {

    private String name;
    private int level;
    private List<TreeNode> child;
    private boolean expand;

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public List<TreeNode> getChild() {
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
