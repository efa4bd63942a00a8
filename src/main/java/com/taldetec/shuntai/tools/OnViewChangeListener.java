package com.taldetec.shuntai.tools;

/**
 * Reports a change in a view or popup to its host: a numeric code saying what happened and the
 * values that go with it.
 */
public interface OnViewChangeListener {
    void onViewChange(int code, Object... args);
}
