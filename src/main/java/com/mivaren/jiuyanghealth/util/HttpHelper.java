/*
 * Builds blocking OkHttp requests against the server returned by baseUrl() and turns each reply
 * into a BaseResult. One lazily created HttpHelper owns a single static OkHttpClient. Each request
 * method assembles its own query string, form body or multipart body, calls execute() on the
 * calling thread, and passes the body text to resultHander. Several methods stamp the request with
 * os, a fresh timestamp, appid, the stored token and userid when logged in, and an md5 value
 * chosen by isAuth from TokenMd5 or APPIdMd5 of that same timestamp. resultHander maps a blank
 * reply to null and a reply not wrapped in braces to a Code -1 result; fastjson parses the rest.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.BaseResult;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    /**
     * Shared by every request method. It is assigned in the private constructor, so it stays null
     * until getInstance() has run once.
     */
    private static OkHttpClient client;

    /**
     * Lazily created singleton returned by getInstance().
     */
    private static HttpHelper mHttpHelper;

    /**
     * Sent as the appid query or form field, or as the first path segment in the path-signed
     * variants.
     */
    protected String appid = "YOUR_APP_ID";

    /**
     * 服务器地址，系统属性 jiuyanghealth.api 可指向其他服务器（默认正式地址）
     */
    public static String baseUrl() {
        // Read on each call rather than cached, so a property set later changes the target of
        // later requests. Callers concatenate their path directly onto this value.
        return System.getProperty("jiuyanghealth.api", "https://open.api.example/");
    }


    private HttpHelper() {
        // Assigning the static field here ties creation of the shared client to the first
        // getInstance() call. It is built with the builder's default settings.
        client = new OkHttpClient().newBuilder()
                .build();
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances, each of which would
     * overwrite the shared static client.
     */
    public static synchronized HttpHelper getInstance() {
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper();
        }

        return mHttpHelper;
    }



    /********************** BASE *************************************/

    public String BaseHttpGet(String url, Map params) {
        //处理参数
        StringBuilder paramsString = new StringBuilder();
        // Takes an absolute url, not a path under baseUrl(), and adds no signing or login fields.
        // Only os and the caller's entries go into the query.
        paramsString.append("?os=android");
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Values are URI-encoded after string concatenation, so a null value is sent as the
            // text null; keys are appended without encoding. For example, {page=2, q=a b} yields
            // ?os=android&page=2&q=a%20b, in the map's iteration order.
            paramsString.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue() + ""));
        }
        Request request = new Request.Builder()
                .url(url + paramsString.toString())
                .build();
        // Returned empty when the status is not 2xx or the call throws IOException; only a
        // successful body replaces it.
        String s = "";
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                s = response.body().string();
            }
            // Closing releases the connection. On the success branch the body has already been
            // read by string().
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    public BaseResult HttpGet(String url, Map params) {
        // Defaults to the token-based signature.
        return HttpGet(url, params, true);
    }

    public BaseResult HttpGet(String url, Map params, boolean isAuth) {
        //处理参数
        StringBuilder paramsString = new StringBuilder();
        paramsString.append("?os=android");
        // One timestamp serves both as the timestamp field and as the input to the md5 value, so
        // the two always agree within a request.
        String timestamp = BaseUtils.getTimestampNow();
        paramsString.append("&timestamp=" + timestamp);
        paramsString.append("&appid=" + appid);
        // userid and token are added only while logged in. They are read from preferences on every
        // request, so a new login applies to the next call.
        if (ActivityUtil.isLogined(MyApplication.getContext())) {
            paramsString.append("&userid=" + BaseUtils.getPreference(MyApplication.getContext(), "userid"));
            paramsString.append("&token=" + BaseUtils.getPreference(MyApplication.getContext(), "token"));
        }
        // TokenMd5 when isAuth is true, APPIdMd5 otherwise; both digest the same timestamp.
        if (isAuth) {
            paramsString.append("&md5=" + BaseUtils.TokenMd5(timestamp));
        } else {
            paramsString.append("&md5=" + BaseUtils.APPIdMd5(timestamp));
        }

        // Caller entries come after the fixed fields. A caller key with the same name as a fixed
        // one is appended as a second occurrence and does not replace it.
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            paramsString.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue() + ""));
        }
        Request request = new Request.Builder()
                .url(baseUrl() + url + paramsString.toString())
                .build();
        // Stays null when execute() throws IOException. The HTTP status is not checked, so an
        // error page's body still goes through resultHander.
        BaseResult result = null;
        try {
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BaseResult HttpGetPost(String url, Map params) {
        // Defaults to the token-based signature.
        return HttpGetPost(url, params, true);
    }

    public BaseResult HttpGetPost(String url, Map params, boolean isAuth) {
        // Here appid, timestamp and digest travel as path segments, not query fields. With path
        // user/info and timestamp 1700000000 the URL becomes baseUrl() +
        // user/info/<appid>/1700000000/<md5>?os=android&... .
        String timestamp = BaseUtils.getTimestampNow();
        StringBuilder urlParams = new StringBuilder();
        if (isAuth) {
            urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.TokenMd5(timestamp));
        } else {
            urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.APPIdMd5(timestamp));
        }

        //处理参数
        StringBuilder paramsString = new StringBuilder();
        paramsString.append("?os=android");
        // Query order here puts token before userid. Both are present only while logged in.
        if (ActivityUtil.isLogined(MyApplication.getContext())) {
            paramsString.append("&token=" + BaseUtils.getPreference(MyApplication.getContext(), "token"));
            paramsString.append("&userid=" + BaseUtils.getPreference(MyApplication.getContext(), "userid"));
        }
        // t=Member is fixed for every call through this method.
        paramsString.append("&t=Member");

        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            paramsString.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue() + ""));
        }
        // The POST body is an empty form; every parameter travels in the URL.
        FormBody.Builder paramBuilder = new FormBody.Builder();
        RequestBody body = paramBuilder.build();

        // Connection: close asks the server to end the connection after this reply instead of
        // keeping it for reuse.
        Request request = new Request.Builder()
                .url(baseUrl() + url + urlParams.toString() + paramsString.toString())
                .post(body)
                .addHeader("Connection", "close")
                .build();

        BaseResult result = null;
        try {
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BaseResult HttpGetPostNoUrlParams(String url, Map params) {
        // Defaults to the token-based signature.
        return HttpGetPostNoUrlParams(url, params, true);
    }

    public BaseResult HttpGetPostNoUrlParams(String url, Map params, boolean isAuth) {
        // Sends the same empty-form POST as HttpGetPost, but appid, timestamp and md5 go into the
        // query string instead of the path.
        StringBuilder paramsString = new StringBuilder();
        paramsString.append("?os=android");
        String timestamp = BaseUtils.getTimestampNow();
        paramsString.append("&timestamp=" + timestamp);
        paramsString.append("&appid=" + appid);
        paramsString.append("&t=Member");
        if (ActivityUtil.isLogined(MyApplication.getContext())) {
            paramsString.append("&token=" + BaseUtils.getPreference(MyApplication.getContext(), "token"));
            paramsString.append("&userid=" + BaseUtils.getPreference(MyApplication.getContext(), "userid"));
        }
        if (isAuth) {
            paramsString.append("&md5=" + BaseUtils.TokenMd5(timestamp));
        } else {
            paramsString.append("&md5=" + BaseUtils.APPIdMd5(timestamp));
        }

        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            paramsString.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue() + ""));
        }

        FormBody.Builder paramBuilder = new FormBody.Builder();
        RequestBody body = paramBuilder.build();

        Request request = new Request.Builder()
                .url(baseUrl() + url + paramsString.toString())
                .post(body)
                .addHeader("Connection", "close")
                .build();

        BaseResult result = null;
        try {
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BaseResult HttpPostJson(String url, String jsonString) {
        // Defaults to the token-based signature.
        return HttpPostJson(url, jsonString, true);
    }

    public BaseResult HttpPostJson(String url, String jsonString, boolean isAuth) {
        // Only the fixed signing and login fields go into the query. The caller's JSON text is
        // sent unchanged as the body with this media type.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        StringBuilder paramsString = new StringBuilder();
        paramsString.append("?os=android");
        String timestamp = BaseUtils.getTimestampNow();
        paramsString.append("&timestamp=" + timestamp);
        paramsString.append("&appid=" + appid);
        paramsString.append("&t=Member");
        if (ActivityUtil.isLogined(MyApplication.getContext())) {
            paramsString.append("&token=" + BaseUtils.getPreference(MyApplication.getContext(), "token"));
            paramsString.append("&userid=" + BaseUtils.getPreference(MyApplication.getContext(), "userid"));
        }
        if (isAuth) {
            paramsString.append("&md5=" + BaseUtils.TokenMd5(timestamp));
        } else {
            paramsString.append("&md5=" + BaseUtils.APPIdMd5(timestamp));
        }

        RequestBody body = RequestBody.create(mediaType, jsonString);
        Request request = new Request.Builder()
                .url(baseUrl() + url + paramsString.toString())
                .post(body)
                .addHeader("Connection", "close")
                .build();
        BaseResult result = null;
        try {
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BaseResult HttpPost(String url, Map params) {
        // Defaults to the token-based signature.
        return HttpPost(url, params, true);
    }

    public BaseResult HttpPost(String url, Map params, boolean isAuth) {
        BaseResult result = null;
        try {
            // Collects key:value; pairs only for the log line below.
            String tag = "";
            FormBody.Builder paramBuilder = new FormBody.Builder();
            String timestamp = BaseUtils.getTimestampNow();
            // Everything, including the signature, goes into the form body; the URL carries no
            // query.
            paramBuilder.add("os", "android");
            paramBuilder.add("timestamp", timestamp);
            paramBuilder.add("appid", appid);
            // Unlike the query-string variants, this form also carries the app version name.
            paramBuilder.add("version", BaseUtils.getCurVersionName());
            paramBuilder.add("t", "Member");
            if (ActivityUtil.isLogined(MyApplication.getContext())) {
                paramBuilder.add("token", BaseUtils.getPreference(MyApplication.getContext(), "token"));
                paramBuilder.add("userid", BaseUtils.getPreference(MyApplication.getContext(), "userid"));
            }
            if (isAuth) {
                paramBuilder.add("md5", BaseUtils.TokenMd5(timestamp));
            } else {
                paramBuilder.add("md5", BaseUtils.APPIdMd5(timestamp));
            }
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Keys and values are stringified, so a null value is sent as the text null.
                paramBuilder.add(entry.getKey() + "", entry.getValue() + "");
                tag += entry.getKey() + ":" + entry.getValue() + ";";
            }

            Log.i("网络请求参数", tag);
            RequestBody body = paramBuilder.build();

            Request request = new Request.Builder()
                    .url(baseUrl() + url)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){

        }
        // Null when the call throws IOException. The second catch also leaves it null for any
        // other exception, such as one raised while building the form.
        return result;
    }

    /**********************
     * 下列HTTP方法都包含 通用访问程序过程 可自主访问
     ********************************************/

    /**
     * 文件上传到网络
     */
    public BaseResult fileHttpPost(Context mContext, String url, Map params, List<String> imageFile) {
        // Null unless a response body was read and parsed.
        BaseResult result = null;

        try {
            MultipartBody.Builder paramBuilder = new MultipartBody.Builder();
            // Multipart form order is fixed: app fields first, then caller fields, then one part
            // per file, all file parts under the field name file.
            paramBuilder.setType(MultipartBody.FORM);
            paramBuilder.addFormDataPart("appid", appid);
            paramBuilder.addFormDataPart("t", "Member");
            paramBuilder.addFormDataPart("version", BaseUtils.getCurVersionName());
            paramBuilder.addFormDataPart("deviceId", BaseUtils.getIMEI(mContext));
            paramBuilder.addFormDataPart("os", "android");
            // Only token is added when logged in. This variant sends no userid, timestamp or md5.
            if (ActivityUtil.isLogined(mContext)) {
                paramBuilder.addFormDataPart("token", BaseUtils.getPreference(mContext, "token"));
            }
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
            }
            // With no list, one empty image/jpeg part is still sent, so the server always receives
            // a file field.
            if (imageFile == null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), "");
                paramBuilder.addFormDataPart("file", "imageFile", fileBody);
            } else {
                // Each path becomes its own part, all with the same filename imageFile. Two paths
                // give two identically named parts in list order.
                for (int i = 0; i < imageFile.size(); i++) {
                    // The file is read while the body is written during execute(), so a missing
                    // path surfaces there as an IOException and the method returns null.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(imageFile.get(i)));
                    paramBuilder.addFormDataPart("file", "imageFile", fileBody);
                }
            }
            RequestBody requestBody = paramBuilder.build();
            Request request = new Request.Builder()
                    .url(baseUrl() + url)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BaseResult fileGetPostHttpPost(String url, Map params, List<String> fileList, boolean isAuth) {
        BaseResult result = null;
        try {
            // Signs through the path as HttpGetPost does and appends a fixed subPath query. The
            // form gets only the caller fields and files, with no app or login fields.
            String timestamp = BaseUtils.getTimestampNow();
            StringBuilder urlParams = new StringBuilder();
            if (isAuth) {
                urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.TokenMd5(timestamp) + "?subPath=subPath");
            } else {
                urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.APPIdMd5(timestamp) + "?subPath=subPath");
            }

            MultipartBody.Builder paramBuilder = new MultipartBody.Builder();
            paramBuilder.setType(MultipartBody.FORM);
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
            }
            if (fileList == null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), "");
                paramBuilder.addFormDataPart("file", "unFile", fileBody);
            } else {
                for (int i = 0; i < fileList.size(); i++) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(fileList.get(i)));
                    // A random UUID makes each filename distinct while keeping the extension
                    // reported by FileUtil.getFileExt.
                    paramBuilder.addFormDataPart("file", "file" + UUID.randomUUID().toString() + "." + FileUtil.getFileExt(fileList.get(i)), fileBody);
                }
            }
            RequestBody requestBody = paramBuilder.build();
            Request request = new Request.Builder()
                    .url(baseUrl() + url + urlParams)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Builds the same form as fileHttpPost, but each part holds the bytes PhotoUtil.Bitmap2Bytes
     * produces from an in-memory Bitmap. That conversion runs on the calling thread before the
     * request is built.
     */
    public BaseResult bitmpHttpPost(Context mContext, String url, Map params, List<Bitmap> imageBitmap) {
        BaseResult result = null;

        try {
            MultipartBody.Builder paramBuilder = new MultipartBody.Builder();
            paramBuilder.setType(MultipartBody.FORM);
            paramBuilder.addFormDataPart("appid", appid);
            paramBuilder.addFormDataPart("t", "Member");
            paramBuilder.addFormDataPart("version", BaseUtils.getCurVersionName());
            paramBuilder.addFormDataPart("deviceId", BaseUtils.getIMEI(mContext));
            paramBuilder.addFormDataPart("os", "android");
            if (ActivityUtil.isLogined(mContext)) {
                paramBuilder.addFormDataPart("token", BaseUtils.getPreference(mContext, "token"));
            }
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
            }
            if (imageBitmap == null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), "");
                paramBuilder.addFormDataPart("file", "imageFile.jpeg", fileBody);
            } else {
                for (int i = 0; i < imageBitmap.size(); i++) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), PhotoUtil.Bitmap2Bytes(imageBitmap.get(i)));
                    paramBuilder.addFormDataPart("file", "imageFile.jpeg", fileBody);
                }
            }
            RequestBody requestBody = paramBuilder.build();
            Request request = new Request.Builder()
                    .url(baseUrl() + url)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Path-signed counterpart of bitmpHttpPost. Like fileGetPostHttpPost, it sends only caller
     * fields and gives each image a random .jpg filename.
     */
    public BaseResult bitmpGetPostHttpPost(String url, Map params, List<Bitmap> imageBitmap, boolean isAuth) {
        BaseResult result = null;
        try {
            String timestamp = BaseUtils.getTimestampNow();
            StringBuilder urlParams = new StringBuilder();
            if (isAuth) {
                urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.TokenMd5(timestamp) + "?subPath=subPath");
            } else {
                urlParams.append("/" + appid + "/" + timestamp + "/" + BaseUtils.APPIdMd5(timestamp) + "?subPath=subPath");
            }
            MultipartBody.Builder paramBuilder = new MultipartBody.Builder();
            paramBuilder.setType(MultipartBody.FORM);
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
            }
            if (imageBitmap == null) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), "");
                paramBuilder.addFormDataPart("file", "imageFile.jpg", fileBody);
            } else {
                for (int i = 0; i < imageBitmap.size(); i++) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), PhotoUtil.Bitmap2Bytes(imageBitmap.get(i)));
                    paramBuilder.addFormDataPart("file", "imageFile" + UUID.randomUUID().toString() + ".jpg", fileBody);
                }
            }
            RequestBody requestBody = paramBuilder.build();
            Request request = new Request.Builder()
                    .url(baseUrl() + url + urlParams)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 语音上传
     */
    public BaseResult voiceHttpPost(Context mContext, String url, Map params, List<String> file, boolean isAuth) {
        BaseResult result = null;
        try {
            MultipartBody.Builder paramBuilder = new MultipartBody.Builder();
            paramBuilder.setType(MultipartBody.FORM);

            // Signing and login fields go into the query string, while caller fields go into the
            // multipart body.
            StringBuilder paramsString = new StringBuilder();
            paramsString.append("?os=android");
            String timestamp = BaseUtils.getTimestampNow();
            paramsString.append("&timestamp=" + timestamp);
            paramsString.append("&appid=" + appid);
            paramsString.append("&t=Member");
            // Login state and preferences are read from the application context, not from
            // mContext.
            if (ActivityUtil.isLogined(MyApplication.getContext())) {
                paramsString.append("&token=" + BaseUtils.getPreference(MyApplication.getContext(), "token"));
                paramsString.append("&userid=" + BaseUtils.getPreference(MyApplication.getContext(), "userid"));
            }
            if (isAuth) {
                paramsString.append("&md5=" + BaseUtils.TokenMd5(timestamp));
            } else {
                paramsString.append("&md5=" + BaseUtils.APPIdMd5(timestamp));
            }



            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                paramBuilder.addFormDataPart(entry.getKey() + "", entry.getValue() + "");
            }

            if (file == null) {
                // voice/pcm is the declared part type both for this empty placeholder and for each
                // real file below.
                RequestBody fileBody = RequestBody.create(MediaType.parse("voice/pcm"), "");
                paramBuilder.addFormDataPart("file", "file", fileBody);
            } else {
                for (int i = 0; i < file.size(); i++) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("voice/pcm"), new File(file.get(i)));
                    paramBuilder.addFormDataPart("file", "file", fileBody);
                }
            }

            RequestBody requestBody = paramBuilder.build();
            Request request = new Request.Builder()
                    .url(baseUrl() + url + paramsString)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            result = resultHander(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**********************
     * 以下为解析参数方法
     *******************************/

    /**
     * 验证返回字符串是否为json格式
     */
    private boolean isEro(String mString) {
        // Checks only the first and last characters, not full JSON validity. A reply with a
        // trailing newline or a JSON array therefore counts as not JSON.
        return !mString.startsWith("{") || !mString.endsWith("}");
    }

    public BaseResult resultHander(String data) {
        BaseResult mode = null;
        // A blank reply leaves mode null; BaseUtils.isEmpty decides what counts as blank.
        if (BaseUtils.isEmpty(data)) {
        } else if (isEro(data)) {
            // Non-brace text, such as an HTML error page, is wrapped with Code -1 and the raw text
            // as Message, so callers still get a result.
            mode = new BaseResult();
            mode.Code = -1;
            mode.Message = data;
        } else {
            // Can still be null, because toObject catches a parse error and returns null.
            mode = toObject(BaseResult.class, data);
        }

        return mode;
    }

    private <T> T toObject(Class<T> cla, String data) {
        T t = null;
        if (data == null || data.equals("")) {
            return t;
        }
        try {
            t = JSON.parseObject(data, cla);
        } catch (Exception e) {
            // Parse errors are logged at debug level and yield null instead of propagating.
            Log.d("fastjson解析错误", e.getMessage());
        }
        return t;
    }


}
