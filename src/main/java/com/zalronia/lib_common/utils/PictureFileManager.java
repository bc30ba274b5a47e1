/*
 * Stores picture bytes as files in a picture folder derived from a root path, reached through one
 * shared instance. setRootPath must be called first: it sets rootPath and derives picPath, and the
 * save and crop helpers refuse to work while either is null. saveOriginalJpeg creates an empty
 * timestamped jpeg in that folder and hands its path to writeFileAsync, which writes the bytes on
 * an RxJava io thread and reports prepare, success or error to a SaveCallback on the Android main
 * thread. createCropFileUri creates an empty timestamped file carrying the original name's
 * extension and returns it as a file Uri.
 */
package com.zalronia.lib_common.utils;

import android.net.Uri;

import com.zalronia.lib_common.utils.callback.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureFileManager {

    private static PictureFileManager instance; //实例
    private String rootPath;                    //存放图片文件夹根目录路径
    private String picPath;                     //存放图片文件夹路径，点图片存于此文件夹


    /**
     * Creates the instance on first call, checking again under the class lock after the unlocked
     * check.
     */
    public static PictureFileManager getInstance() {

        if (instance == null) {
            synchronized (PictureFileManager.class) {
                if (instance == null) {
                    instance = new PictureFileManager();
                }
            }
        }

        return instance;
    }


    /**
     * 把原始图像保存到本地同时检查目录是否存在，如果不存在创建多级目录
     *
     * @param bytes    原始jpeg数据
     * @param callback 回调
     */
    public void saveOriginalJpeg(byte[] bytes, final SaveCallback callback) {
        // Errors go to the callback instead of being thrown; null paths here mean setRootPath has
        // not been called yet.
        if (bytes == null || rootPath == null || picPath == null) {
            callback.error("Parameter invalid!");
            return;
        }

        try {
            File folder = new File(picPath);
            if (!folder.exists()) {
                folder.mkdirs();//如果文件夹不存在会创建文件夹，会创建多级目录
            }

            // The name is original_ plus the current milliseconds, e.g. original_1500.jpeg at time
            // 1500; a leftover file with the same name is deleted below so creation can start
            // fresh.
            File tempJpegFile = new File(picPath + "/original_" + System.currentTimeMillis() + ".jpeg");//原图文件
            if (tempJpegFile.exists()) {
                tempJpegFile.delete();
            }

            // A false result sends the error callback and no write is started.
            boolean isSuccess = tempJpegFile.createNewFile();//创建原图jpg文件

            if (isSuccess) {
                // The write runs asynchronously, so this method returns before the bytes are on
                // disk; completion is signalled only through callback.
                writeFileAsync(bytes, tempJpegFile.getAbsolutePath(), callback);
            } else {
                callback.error("Create temp jpeg file failed!");
            }
        } catch (Exception e) {
            // Exceptions from folder or file creation reach the callback with their message and
            // are also passed to ErrorHelper.report.
            callback.error(e.getMessage());
            ErrorHelper.report(e);
        }
    }


    /**
     * 把数据写入文件
     *
     * @param bytes    要写入的bytes数组
     * @param target   目标文件或文件路径
     * @param callback 回调
     */
    public void writeFileAsync(final byte[] bytes, final Object target, final SaveCallback callback) {
        // The emitter body runs on Schedulers.io() because of subscribeOn, and the observer
        // methods run on the main thread because of observeOn; the returned Disposable is not
        // kept.
        io.reactivex.Observable
                .create(new io.reactivex.ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(io.reactivex.ObservableEmitter<File> e) throws IOException {
                        if (bytes == null || target == null) {
                            e.onError(ErrorHelper.createError());
                            LogUtils.error("Content or parameter is null!");
                            return;
                        }
                        File targetFile = null;
                        // target may be a path String or a File; any other type leaves targetFile
                        // null and ends in onError.
                        if (target instanceof String) {
                            targetFile = new File(String.valueOf(target));
                        } else if (target instanceof File) {
                            targetFile = (File) target;
                        }
                        if (targetFile == null) {
                            e.onError(ErrorHelper.createError());
                            LogUtils.error("Parameter is not String or File!");
                            return;
                        }
                        // An existing file is written directly; otherwise the parent folder is
                        // created if missing and then the file, and writing goes ahead only if
                        // each of those steps succeeded.
                        boolean needWrite = targetFile.exists();
                        if (!needWrite) {
                            needWrite = targetFile.getParentFile().exists();
                            if (!needWrite) {
                                needWrite = targetFile.getParentFile().mkdirs();
                            }
                            if (needWrite) {
                                needWrite = targetFile.createNewFile();
                            }
                        }
                        if (needWrite) {
                            //写文件
                            FileOutputStream fos = null;
                            try {
                                // FileOutputStream without append truncates an existing file, so
                                // the old content is replaced by bytes.
                                fos = new FileOutputStream(targetFile);
                                fos.write(bytes);
                                e.onNext(targetFile);
                            } catch (Exception ex) {
                                // The error passed on comes from ErrorHelper.createError rather
                                // than ex, so callback.error gets that error's message while ex
                                // itself goes to ErrorHelper.report.
                                e.onError(ErrorHelper.createError());
                                ErrorHelper.report(ex);
                                LogUtils.error("Write file failed: " + targetFile.getAbsolutePath());
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException ex) {
                                        ErrorHelper.report(ex);
                                        LogUtils.error("Close the output stream failed!");
                                    }
                                }
                            }
                        } else {
                            e.onError(ErrorHelper.createError());
                            LogUtils.error("Target file is invalid!");
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<File>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // prepare fires when the subscription is set up, before the background
                        // write has produced a result.
                        callback.prepare();
                    }

                    @Override
                    public void onNext(File target) {
                        // Success is signalled by onNext alone, carrying the written File to
                        // callback.success.
                        deliver(target);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.error(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void deliver(File targetFile) {
                        callback.success(targetFile);
                    }
                });
    }


    /**
     * 设置图片文件夹根目录
     */
    public void setRootPath(String rootPath) {
        // picPath is derived only here, e.g. "/x" gives "/x/pic", so both paths change together.
        this.rootPath = rootPath;
        picPath = this.rootPath + "/pic";
    }

    /**
     * 创建裁剪文件
     *
     * @param originalFileName 原图文件名
     * @return 一个新创建的裁剪文件路径
     */
    public Uri createCropFileUri(String originalFileName) {
        // A blank name or an unset root returns null instead of a Uri.
        if (originalFileName == null || originalFileName.trim().length() == 0 || rootPath == null || picPath == null) {
            return null;
        }

        try {
            File folder = new File(picPath);
            if (!folder.exists()) {
                folder.mkdirs();//如果文件夹不存在会创建文件夹，会创建多级目录
            }

            // The suffix runs from the last dot to the end, e.g. "photo.png" gives ".png"; a name
            // with no dot makes lastIndexOf return -1, substring throw, and the catch return null.
            String suffix = originalFileName.substring(originalFileName.lastIndexOf("."), originalFileName.length());
            File cropFile = new File(picPath + "/crop_" + System.currentTimeMillis() + suffix);
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();

            return Uri.fromFile(cropFile);
        } catch (Exception e) {
            ErrorHelper.report(e);
            return null;
        }
    }
}
