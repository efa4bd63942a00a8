/*
 * Serializable ywy profile made of identity, rank, role and leader fields, contact channels, a
 * group name, and commission figures kept as strings.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class YwyUserInfoBean implements Serializable {

        /**
         * sign, head and code start as empty strings, while the other string fields start null.
         */
        public String sign = "";
        public String head = "";
        public int rank_id;
        public String rank_icon;
        public String rank_name;
        public int id;
        public int role_type;

        public String user_name;
        public String code = "";

        public String qq;
        public String mobile;
        public String wechat;
        public String telephone;
        public String group_name;
        public String get_commission;
        public String draw_commission;
        public String total_commission;
        public int is_leader;
}
