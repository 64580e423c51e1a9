/*
 * Describes one bottom tab: its name, general, Android and iOS URLs, an action string and its icon
 * pair.
 */
package com.mivaren.jiuyanghealth.model.start;

import java.io.Serializable;

/**
 * 下面的icon
 */
public class Tabbars implements Serializable {
    public String name;
    public String url;
    public String androidurl;
    public String iosurl;
    public String action;
    public Ico ico;

}
