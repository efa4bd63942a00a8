/*
 * Shows error text from an ERR bean, from an HTTP response's throwable or from a plain string as a
 * toast. Text that contains HttpRoot.content is dropped without a toast. Each method catches its
 * own exceptions and passes them to ErrorLogger, so a null message or response is logged instead
 * of crashing the caller.
 */
package com.taldetec.shuntai.tools;

import com.enjoy.xbase.qk.bean.ERR;

import http.HttpResponse;
import logging.ErrorLogger;
import toast.ToastUtils;

/**
 * ERR/Error数据的统一处理类
 */
public class ErrorReporter {

    public static void reportError(ERR err){
        try {
            if (err.msg.contains("HttpRoot.content")) {
                return ;
            }

            ToastUtils.show(err.msg);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public static void reportThrowable(HttpResponse response){
        try {
            if (response.getThrowable() != null && response.getThrowable().getMessage() != null
                    && response.getThrowable().getMessage().contains("HttpRoot.content")) {
                return ;
            }

            // When the throwable is null, the filter above is skipped and this line throws; the
            // catch then logs it.
            ToastUtils.show(response.getThrowable().getMessage());
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public static void reportMessage(String msg){
        try {
            if (msg.contains("HttpRoot.content")) {
                return ;
            }

            ToastUtils.show(msg);
        } catch (Exception e){
            ErrorLogger.log(e);
        }
    }
}
