package com.taldetec.shuntai.bean.ywy;

/**
 * A salesman group of the group tree.
 */
public class AuthGroup extends TreeNode {
}
