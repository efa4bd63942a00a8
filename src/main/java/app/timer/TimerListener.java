package app.timer;

/**
 * TimerCountDown delivers all three callbacks on the thread that created it.
 */
public interface TimerListener {
    /**
     * 当timer从开始到完成所定义的时间后回调
     */
    void onFinish();

    /**
     * 当timer被取消后回调该方法
     */
    void onCancel();

    /**
     * timer每隔指定 {@link TimerCountDown#period} 回调一次
     *
     * @param millisUntilFinished 距结束的剩余毫秒数
     */
    void onTick(long millisUntilFinished);

}
