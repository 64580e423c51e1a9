/*
 * File helpers for picking and uploading images. createTempImageFile prepares a camera output
 * file. GetPhotoPath turns a picker result Uri into a readable path, copying the content into the
 * cache when no direct file path exists. CompresPhoto decodes a downscaled Bitmap, and
 * Bitmap2Bytes encodes it as JPEG. Files go under the "images" and "upload" folders of the cache
 * directory, which BaseUtils.clearCache empties.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：拍照文件、选中文件的路径、压缩、转字节
 */
public class PhotoUtil {

    /**
     * 在缓存目录images下新建一个jpg文件（FileProvider的cache-path "images"）
     */
    public static File createTempImageFile(Context mContext) {
        File dir = new File(mContext.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp keeps file names distinct between shots.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // A failure is only printed, and the File is returned anyway.
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 取选中文件（ACTION_GET_CONTENT返回的Uri）的本地路径，
     * content类型取不到_data时复制到缓存文件
     */
    public static String GetPhotoPath(Context mContext, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, are not handled and return null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // _data is the MediaStore file path column. Many providers leave it out or give a path
        // that cannot be read, hence the exists check and the copy fallback.
        String path = queryColumn(mContext, uri, "_data");
        if (!BaseUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(mContext, uri);
    }

    /**
     * 查询Uri的某一列，取不到时返回null
     */
    private static String queryColumn(Context mContext, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // moveToFirst is false on an empty cursor, and then the method returns null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把Uri的内容复制到缓存目录，返回文件路径（保留原文件后缀）
     */
    private static String copyToCache(Context mContext, Uri uri) {
        String name = queryColumn(mContext, uri, OpenableColumns.DISPLAY_NAME);
        // The display name is used only when it has an extension; otherwise one is built from the
        // MIME type, so image/png becomes "file_<millis>.png".
        if (BaseUtils.isEmpty(name) || BaseUtils.isEmpty(FileUtil.getFileExt(name))) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mContext.getContentResolver().getType(uri));
            name = "file_" + System.currentTimeMillis() + (BaseUtils.isEmpty(ext) ? "" : "." + ext);
        }
        File dir = new File(mContext.getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Keeps only the last path segment of the name, so "a/b.jpg" becomes "b.jpg"; a second
        // copy with the same name overwrites the first.
        File file = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks, so a large file is never held in memory all at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 按宽高压缩图片：用inSampleSize缩小到不超过w x h
     */
    public static Bitmap CompresPhoto(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Unreadable or non-image files return null here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size until both sides fit. For example, 4000x3000 into 800x600 tries
        // 2 (2000x1500), then 4 (1000x750), then 8 (500x375), so the result is 8. A zero or
        // negative w or h skips downscaling.
        while (w > 0 && h > 0 && (options.outWidth / sampleSize > w || options.outHeight / sampleSize > h)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The sample size is always a power of two, matching how the decoder applies inSampleSize.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Bitmap转jpg字节
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null) {
            // Encodes at JPEG quality 90; a null bitmap gives an empty array.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        }
        return baos.toByteArray();
    }
}
