package user;

import android.content.Context;
import android.text.TextUtils;

import com.taldetec.shuntai.app.MyApp;
import com.taldetec.shuntai.bean.user_bean.AssetsBean;
import com.taldetec.shuntai.bean.user_bean.ConfigBean;
import com.taldetec.shuntai.bean.user_bean.ManagerUserBean;
import com.taldetec.shuntai.bean.user_bean.UserInfoBean;
import com.taldetec.shuntai.bean.user_bean.UserLevelBean;
import com.taldetec.shuntai.bean.user_bean.XUserBean;
import com.taldetec.shuntai.bean.user_bean.YwyUserInfoBean;
import com.taldetec.shuntai.bean.vip_bean.VipBean;

import java.util.ArrayList;
import java.util.List;

import convert.BeanConverter;
import storage.SpUtil;

/**
 * The signed-in account: the user bean, the app config and the token, kept in SharedPreferences
 * (the token through {@link MyApp}). The instance from {@link #getInstance()} mirrors the parts
 * of them that screens read as fields.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static final String KEY_CONFIG = "config";

    private static UserManager instance;
    private static XUserBean user;
    private static VipBean vipBean;

    public UserInfoBean user_info;
    public ManagerUserBean manager_user;
    public String goods_default_imageurl;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            instance.user_info = getUserInfo().user_info;
            instance.manager_user = getUserInfo().manager_user;
            ConfigBean config = BeanConverter.fromJson(read(KEY_CONFIG), ConfigBean.class);
            instance.goods_default_imageurl = config == null ? null : config.goods_default_imageurl;
        }
        return instance;
    }

    /** The stored user, or an empty one when none is stored. */
    public static synchronized XUserBean getUserInfo() {
        if (user == null) {
            user = BeanConverter.fromJson(read(KEY_USER), XUserBean.class);
            if (user == null) {
                user = new XUserBean();
            }
        }
        return user;
    }

    /** Whether a user bean has been stored. */
    public static boolean hasLoginInfo() {
        return !TextUtils.isEmpty(read(KEY_USER));
    }

    public static synchronized void saveUserInfo(XUserBean bean) {
        user = bean;
        SpUtil.put(context(), KEY_USER, BeanConverter.toJson(bean));
        if (!TextUtils.isEmpty(bean.token)) {
            updateToken(bean.token);
        }
        if (instance != null) {
            instance.user_info = bean.user_info;
            instance.manager_user = bean.manager_user;
        }
    }

    public static void saveYwyUserInfo(YwyUserInfoBean bean) {
        XUserBean current = getUserInfo();
        current.ywy_user_info = bean;
        saveUserInfo(current);
    }

    public static void saveAssets(AssetsBean bean) {
        XUserBean current = getUserInfo();
        current.assets = bean;
        saveUserInfo(current);
    }

    public static void saveConfig(ConfigBean config) {
        SpUtil.put(context(), KEY_CONFIG, BeanConverter.toJson(config));
        if (instance != null) {
            instance.goods_default_imageurl = config.goods_default_imageurl;
        }
    }

    public static String getToken() {
        return MyApp.getInstance().getToken();
    }

    public static void updateToken(String token) {
        MyApp.getInstance().setToken(token);
    }

    public static boolean isLoggedIn() {
        return MyApp.getInstance().isLoggedIn();
    }

    /**
     * Whether the account is a salesman's: its salesman info is its own (a pharmacy's names the
     * salesman who serves it).
     */
    public static boolean isManager() {
        return getUserInfo().ywy_user_info.id > 0 && getUserInfo().ywy_user_info.id == getUserInfo().user_info.id;
    }

    /** The account types offered at registration, from the stored app config (none before it). */
    public static List<UserLevelBean> getLevels() {
        ConfigBean config = BeanConverter.fromJson(read(KEY_CONFIG), ConfigBean.class);
        return config == null || config.levels == null ? new ArrayList<>() : config.levels;
    }

    /** The name of the account type, or "" for an unknown type. */
    public static String getTypeName(int type) {
        for (UserLevelBean level : getLevels()) {
            if (level.level_type == type) {
                return level.level_name;
            }
        }
        return "";
    }

    /** The VIP rank info; nothing in the app stores one yet, so it is null. */
    public static VipBean getVipBean() {
        return vipBean;
    }

    private static Context context() {
        return MyApp.getContext();
    }

    private static String read(String key) {
        return (String) SpUtil.get(context(), key, "");
    }
}
