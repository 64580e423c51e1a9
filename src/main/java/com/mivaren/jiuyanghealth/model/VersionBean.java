/*
 * Version record: title, version, url, changelog and two boolean flags.
 */
package com.mivaren.jiuyanghealth.model;

public class VersionBean {
    public String title;
    public String version;
    public String url;
    public String changelog;
    public boolean mustUpgrade;
    public boolean isUpdate;
}
