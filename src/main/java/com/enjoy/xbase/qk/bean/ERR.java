package com.enjoy.xbase.qk.bean;

/**
 * The error a request callback receives when a request fails to reach the server, the server
 * answers with an HTTP error, or the answer does not parse; msg is the text to show.
 */
public class ERR {

    public String msg;

    public ERR(String msg) {
        this.msg = msg;
    }
}
