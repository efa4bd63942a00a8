/*
 * Serializable account level made of a name and an integer level_type. Both are set by the only
 * constructor, so there is no no-argument constructor.
 */
package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;

public class UserLevelBean implements Serializable{

        public int level_type;

        public String level_name;

        public UserLevelBean(String level_name, int level_type) {
                this.level_name = level_name;
                this.level_type = level_type;
        }

}
