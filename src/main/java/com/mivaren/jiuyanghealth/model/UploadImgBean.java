/*
 * Three public string fields: jsonrpc, file name and file path.
 */
package com.mivaren.jiuyanghealth.model;

public class UploadImgBean {
    public String jsonrpc;
    public String fileName;
    public String filePath;
}
