package com.taldetec.shuntai.bean.ywy;

/**
 * A salesman of the group tree.
 */
public class AuthMember extends TreeNode {
}
