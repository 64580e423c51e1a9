/*
 * Shows a bottom popup with three upload choices: camera, multi-image gallery and any-file picker.
 * Each choice first asks for a runtime permission, then uploads the chosen content in an AsyncTask
 * and returns the server file path to a JS bridge callback. That callback comes from an EventBus
 * UpLoadTask event; the fragment registers for it in setupUI and unregisters in onDestroy, so the
 * event must be posted before an upload finishes. Camera and gallery picks fill pathList, which
 * uploadTask compresses into bitmapList, while a file pick goes through uploadFileTask as a single
 * path.
 */
package com.mivaren.jiuyanghealth.activity.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.dialog.SelectPopWindow;
import com.mivaren.jiuyanghealth.evenbus.UpLoadTask;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.UplaodManager;
import com.mivaren.jiuyanghealth.model.UploadImgBean;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.PermissionUtils;
import com.mivaren.jiuyanghealth.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFileFragment extends BaseFragment {
    private View mView;
    private SelectPopWindow selectPopWindow;
    private int REQUEST_CODE_GALLERY = 1;
    private CallBackFunction callBackFunction;
    private UplaodManager uplaodManager = new UplaodManager();
    /**
     * Paths from the latest camera or gallery pick. They are cleared and refilled each time before
     * uploadTask reads them.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Compressed images that uploadTask builds from pathList. The list is cleared in onPostExecute
     * once the upload result is back.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Upper limit on gallery selections. It starts at 8 and is replaced by
     * showFileBottomWindow(int).
     */
    private int selectNum=8;
    /**
     * Built in initView and attached to the popup each time it is shown.
     */
    private SelectPopWindow.OnItemClickListener itemClickListener;
    public static SelectFileFragment newInstance() {
        SelectFileFragment fragment = new SelectFileFragment();
        return fragment;
    }

    @Override
    public int setResourceId() {
        return R.layout.select_file_fragment;
    }


    @Override
    public void setupUI(View mView, LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mView = mView;
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The popup is created only once, but the head, animation and listener setup below run on
        // every call.
        if (selectPopWindow == null) {
            selectPopWindow = new SelectPopWindow(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectPopWindow.setDataText("拍照上传", "选择相册","选择文件");
        }
        selectPopWindow.setExistHead(false);
        selectPopWindow.setPopWindowAnimation();
        // Positions follow the setDataText order: 0 is camera, 1 is album, 2 is file.
        itemClickListener = new SelectPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View arg0, int position) {
                switch (position){
                    case 0:
                            // The action runs only when the permission is granted; a denial shows
                            // a tips dialog naming the missing permission.
                            PermissionUtils.requestPermissionsResult(getActivity(), 101, new String[]{
                                    Manifest.permission.CAMERA
                            }, new PermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    to_photograph();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    PermissionUtils.showTipsDialog(getActivity(), "相机");
                                }
                            });
                        break;
                    case 1:
                        PermissionUtils.requestPermissionsResult(getActivity(), 100, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, new PermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                to_select_album();
                            }

                            @Override
                            public void onPermissionDenied() {
                                PermissionUtils.showTipsDialog(getActivity(), "读取SD卡");
                            }
                        });
                        break;
                    case 2:
                        // The file choice asks for both storage and camera permissions before
                        // opening the picker.
                        PermissionUtils.requestPermissionsResult(getActivity(), 100, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                                ,Manifest.permission.CAMERA
                        }, new PermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                to_select_File();
                            }

                            @Override
                            public void onPermissionDenied() {
                                PermissionUtils.showTipsDialog(getActivity(), "读取SD卡");
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * Target file for the camera shot. to_photograph sets it, and onActivityResult reads it for
     * request 101.
     */
    private File tempfile;

    /**
     * Anchors the popup at the bottom of this fragment's view and keeps the current selectNum.
     */
    public void showFileBottomWindow() {
        selectPopWindow.setOnItemClickListener(itemClickListener);
        selectPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Sets the gallery limit first; for example, showFileBottomWindow(3) lets the user pick at
     * most three images.
     */
    public void showFileBottomWindow(int i) {
        selectNum=i;
        selectPopWindow.setOnItemClickListener(itemClickListener);
        selectPopWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private void to_photograph() {//拍照上传
        Intent intent = new Intent();
        Uri imageUri = null;
        tempfile = PhotoUtil.createTempImageFile(getActivity());
        // On Android N and later the camera gets a content Uri from FileProvider under this
        // authority, which must match a declared provider. Older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    getContext(),
                    "com.mivaren.jiuyanghealth.fileprovider", tempfile);//通过FileProvider创建一个content类型的Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(tempfile);
        }
        // 启动系统相机
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);

        mIntent.putExtra("return-data", true);
        mIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 101 is matched in onActivityResult, where tempfile is checked and uploaded.
        startActivityForResult(mIntent, 101);
    }

    private void to_select_album() {//相册选择.
        // The gallery result arrives through RxBus. pathList is replaced with the original paths
        // of all picked images, up to selectNum of them, and then the multi-image upload starts.
        RxGalleryFinal.with(getContext())
                .image()
                .multiple()
                .maxSize(selectNum)
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        pathList.clear();
                        for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                            pathList.add(mediaBean.getOriginalPath());
                        }
                        showLoading();
                        new uploadTask().execute();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        Toast.makeText(getContext(), "OVER", Toast.LENGTH_SHORT).show();
                    }
                }).openGallery();
    }

    /**
     * Opens the system picker for any MIME type, limited to openable documents. The result comes
     * back under request code 102.
     */
    private void to_select_File() {//选择文件.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled results trigger no loading and no upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // If the camera wrote nothing to tempfile, no loading indicator is shown and
                    // nothing is uploaded.
                    if (tempfile != null && tempfile.exists()) {
                        showLoading();
                        pathList.clear();
                        pathList.add(tempfile.getAbsolutePath());
                        new uploadTask().execute();
                    }
                 break;
                case 102://文件选择
                    showLoading();
                    // PhotoUtil turns the returned Intent into a file path, which becomes the
                    // single parameter of uploadFileTask.
                    String path = PhotoUtil.GetPhotoPath(getContext(), data);
                    new uploadFileTask().execute(path);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and keeps only the newest callback, so each upload answers whichever
     * UpLoadTask event was posted last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpLoadTask task) {
        callBackFunction = task.getFunction();
    }

    /**
     * Uploads the one path passed as its first parameter. On success it closes the popup and sends
     * filePath to the JS callback.
     */
    private class uploadFileTask extends AsyncTask<String, Void, BaseResult> {//单张文件选择上传
        @Override
        protected BaseResult doInBackground(String... strings) {
            return uplaodManager.uplaodImg(strings[0]);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            dismissProgressDialog();
            UploadImgBean bean = CommResult(result, UploadImgBean.class);
            if (bean != null) {
                selectPopWindow.dismiss();
                callBackFunction.onCallBack(bean.filePath);
            }
        }
    }

    private class uploadTask extends AsyncTask<String, Void, BaseResult> {//多张选择上传.
        @Override
        protected BaseResult doInBackground(String... strings) {
            for(String path:pathList){
                // Each image is compressed by PhotoUtil with bounds of 700 by 700 before it joins
                // bitmapList.
                Bitmap bitmap = PhotoUtil.CompresPhoto(path, 700, 700);
                bitmapList.add(bitmap);
            }
            // When no bitmaps were produced, the upload manager is skipped and null goes to
            // onPostExecute.
            return BaseUtils.isEmpty(bitmapList) ? null : uplaodManager.uplaodMultipleBitmapImg(bitmapList);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            dismissProgressDialog();
            // Clearing here lets the next upload start from an empty list instead of adding to
            // this one.
            bitmapList.clear();
            UploadImgBean bean = CommResult(result, UploadImgBean.class);
            // When CommResult yields no bean, the popup stays open and the callback is not called.
            if (bean != null) {
                selectPopWindow.dismiss();
                callBackFunction.onCallBack(bean.filePath);
            }
        }
    }

}
