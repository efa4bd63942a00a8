package com.taldetec.shuntai.bean.ywy;

import java.util.ArrayList;
import java.util.List;

/**
 * A salesman group of the group tree: its sub-groups (groups) and salesmen (members) are its
 * children, groups first.
 */
public class AuthGroup extends TreeNode {

    private List<AuthGroup> groups;
    private List<AuthMember> members;

    @Override
    public List<TreeNode> getChild() {
        List<TreeNode> child = new ArrayList<>();
        if (groups != null) {
            child.addAll(groups);
        }
        if (members != null) {
            child.addAll(members);
        }
        return child;
    }
}
