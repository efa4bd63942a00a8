package vip;

import com.taldetec.shuntai.bean.vip_bean.VipInfo;
import com.taldetec.shuntai.tools.OnDataListener;

import app.net.MallRepository;

/**
 * Holds the signed-in user's VIP info for the whole app; MallRepository fetches it and stores
 * it here.
 */
public class VipManager {
    private static final VipManager INSTANCE = new VipManager();

    private VipInfo vipInfo;

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public boolean isVip() {
        return vipInfo != null && vipInfo.is_vip;
    }

    /** Whether the VIP info has not been fetched yet. */
    public boolean needRefresh() {
        return vipInfo == null;
    }

    /** Fetches the VIP info in the background. */
    public void refreshVipInfo() {
        MallRepository.getInstance().refreshVipInfo();
    }

    /** Fetches the VIP info and reports 1001 with it, or 1002 on failure, to the listener. */
    public void upVipData(OnDataListener listener) {
        MallRepository.getInstance().getVipInfo(listener);
    }
}
