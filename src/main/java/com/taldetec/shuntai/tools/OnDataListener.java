package com.taldetec.shuntai.tools;

/**
 * Reports the outcome of a data request to its caller: a numeric code and the data that goes
 * with it.
 */
public interface OnDataListener {
    void onDataChange(int code, Object... data);
}
