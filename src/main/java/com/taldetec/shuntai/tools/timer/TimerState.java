package com.taldetec.shuntai.tools.timer;

/**
 * Whether a {@link app.timer.TimerCountDown} is counting (START) or idle (FINISH).
 */
public enum TimerState {
    START,
    FINISH
}
