/*
 * Holds one message entry with avatar, id, name and a menu list. MenusBean is a non-static inner
 * class, so creating one needs an enclosing WheelImageViewBean instance.
 */
package com.mivaren.jiuyanghealth.model.other;

import java.util.List;

public class WheelImageViewBean {

    public String avatar;

    //讯息编号
    public String id;

    public List<MenusBean> menus;

    //讯息标题
    public String name;

    public class MenusBean {
        public String andriodUrl;
        public String ico;
        public String ico3x;
        public String name;
        public String stat;
        public String url;
    }
}
