/*
 * Holds startup data: the bottom tab bar entries, guide page image paths and a base URL string.
 */
package com.mivaren.jiuyanghealth.model.start;

import java.io.Serializable;
import java.util.List;

/**
 * 引导页
 */
public class GuideBean implements Serializable {
    //下面的icon
    public List<Tabbars> tabbars;

    /**
     * 引导页的图标路径
     */
    public List<String> GuideImages;

    public String BaseUrl;
}
