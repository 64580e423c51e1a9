/*
 * Holds an icon's URL for its normal state and for its checked state.
 */
package com.mivaren.jiuyanghealth.model.start;

import java.io.Serializable;

/**
 * 他们是图标的url
 */
public class Ico implements Serializable {
    public String url;
    public String checkedurl;
}
