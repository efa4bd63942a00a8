package com.taldetec.shuntai.tools.timer;

/** Whether a count-down runs (START) or not (FINISH). */
public enum TimerState {
    START, FINISH
}
