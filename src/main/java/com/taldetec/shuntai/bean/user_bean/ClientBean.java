/*
 * Empty class with no fields or methods.
 */
package com.taldetec.shuntai.bean.user_bean;

public class ClientBean {
}
