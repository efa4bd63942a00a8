package com.taldetec.shuntai.bean.ywy.qual_ywy;

/**
 * Qualifications the salesman submits for a customer.
 */
public class QualYwyPost {

    public int userType;
    public String clientid;
    public Object applicantInformation, certificates;
}
