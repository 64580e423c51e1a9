/*
 * Serializable holder of four public string fields: id, code, title and message type.
 */
package com.mivaren.jiuyanghealth.model;

import java.io.Serializable;

/**
 * 说明：推送消息
 *
 */

public class PushMessageBean implements Serializable {
    public String id;
    public String code;
    public String title;
    public String messageType;

}
