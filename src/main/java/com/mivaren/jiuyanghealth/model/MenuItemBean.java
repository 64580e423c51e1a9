/*
 * Menu entry model holding a title, a redirect target name, and normal and selected images given
 * as resource ids or URL strings. It also holds a module type and an isShowLine flag.
 */
package com.mivaren.jiuyanghealth.model;

public class MenuItemBean {
    public String title;
    public String redirectActivity;
    public int resourceId;
    public int selectResourceId;
    /**
     * Starts true, so it stays set unless setShowLine(false) is called.
     */
    public boolean isShowLine = true;
    /**
     * resourceUrl, moduleType and selectResourceUrl have no getter or setter; use the public
     * fields directly.
     */
    public String resourceUrl;
    public String moduleType;
    public String selectResourceUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRedirectActivity() {
        return redirectActivity;
    }

    public void setRedirectActivity(String redirectActivity) {
        this.redirectActivity = redirectActivity;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getSelectResourceId() {
        return selectResourceId;
    }

    public void setSelectResourceId(int selectResourceId) {
        this.selectResourceId = selectResourceId;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }
}
