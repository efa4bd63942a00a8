package com.taldetec.shuntai.bean.user_bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {
    /**
     * goods_default_imageurl : 默认商品图片
     */

    public String goods_default_imageurl;
    /** Pictures of the company's licences (QyDelActivity). */
    public List<String> qualification_images;

    /** The account types a new account picks from. */
    public List<UserLevelBean> levels;

    /** The company's bank account that bank-transfer payments go to (TransferActivity). */
    public String transfer_bank, transfer_account, transfer_name;

}
