/*
 * Saves Serializable objects to app-private files with Java serialization, reads them back, and
 * extracts file extensions from paths. Both object methods swallow errors: saving only prints the
 * stack trace and reading returns null, so callers treat null as nothing saved.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件工具：对象保存到应用私有文件、取文件后缀
 */
public class FileUtil {

    /**
     * 把可序列化对象保存到应用私有文件
     *
     * @param mContext
     * @param obj      要保存的对象（需实现Serializable）
     * @param name     文件名
     */
    public static void SaveObjectFile(Context mContext, Object obj, String name) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            out = new ObjectOutputStream(mContext.openFileOutput(name, Context.MODE_PRIVATE));
            out.writeObject(obj);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取保存的对象，文件不存在或读取失败时返回null
     *
     * @param mContext
     * @param name     文件名
     */
    public static Object GetObjectFile(Context mContext, String name) {
        File file = mContext.getFileStreamPath(name);
        // Checking first means a missing file returns null without an exception being printed.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(mContext.openFileInput(name));
            // The caller must cast the result; if the class has changed incompatibly since saving,
            // readObject throws and the method returns null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 取文件后缀（不带点），没有时返回""
     */
    public static String getFileExt(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // A dot before the last slash belongs to a directory, so "a.b/c" has no extension.
        // Likewise, "x.tar.gz" gives "gz" and "name." gives "".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
