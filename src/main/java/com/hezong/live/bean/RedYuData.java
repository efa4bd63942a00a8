package com.hezong.live.bean;

/**
 * A red-packet rain of a live stream.
 */
public class RedYuData {

    public RedRain redRain;

    /**
     * The rain's packet id, type and the number of taps counted.
     */
    public static class RedRain {

        public int live_packet_id, type, count;
    }
}
