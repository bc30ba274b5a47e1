/*
 * Validates and submits a passenger's real-name identity check, and uploads the ID card photo the
 * check needs. uploadIdCardPhoto sends the view's photo file as a multipart part and hands the
 * server's file id to onPhotoUploaded. submitAuthentication sends nothing while getPhotoFileId()
 * is null. Both requests pass the view's activity to the lifecycle-aware helper.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MHeadImage;
import com.zalronia.colorful_travel.mvp.imp.ImpAvatarUpload;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IdentityPresenter extends BasePresenter<ImpAvatarUpload> {
    public IdentityPresenter(ImpAvatarUpload view) {
        super(view);
    }

    /**
     * 身份验证
     */
    public void submitAuthentication() {
        // The checks run in order and stop at the first failure, so only one message is shown.
        // Length is measured after trim(), so " 张 " trims to one character and is rejected, while
        // two characters pass. The untrimmed value is what gets sent.
        if (view.getRealName() == null || view.getRealName().trim().length() < 2) {
            view.showAuthenticationError("请填写有效的姓名信息");
            return;
        }
        // The ID number must be exactly 18 characters after trim(), so 17 or 19 fail. No check is
        // made on which characters those are.
        if (view.getIdCardNumber() == null || view.getIdCardNumber().trim().length() != 18) {
            view.showAuthenticationError("请输入有效的身份证号信息");
            return;
        }
        if (view.getPhotoFileId() == null) {
            view.showAuthenticationError("请上传身份证人像面照片");
            return;
        }
        PassengerApi api = createApi(PassengerApi.class);
        // Both text fields go through PassThroughUtils.passThrough before sending. The photo file
        // id is sent as is.
        observeHttpWithLifecycle(view.getActivity(),
                api.setAuthentication(view.getToken(), view.getPassengerId(), PassThroughUtils.passThrough(view.getRealName()),
                        PassThroughUtils.passThrough(view.getIdCardNumber()), view.getPhotoFileId()))
                .subscribe(new Observer<String>() {

                    public void handleAuthResult(String msg) {
                        // The server's message string reaches onAuthenticationSubmitted unchanged.
                        view.onAuthenticationSubmitted(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        handleAuthResult(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and server errors reuse showAuthenticationError, the same
                        // callback as the local validation messages above.
                        view.showAuthenticationError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the upload body from getPhotoFile() under the image/jpg media type, whatever the
     * file's real format. The multipart field is named "file" and carries the file's own name.
     */
    public void uploadIdCardPhoto() {

        // getPhotoFile() must not be null: getName() is called on it below, which would throw
        // before any request is made.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpg"), view.getPhotoFile());
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", view.getPhotoFile().getName(), requestFile);
        PassengerApi api = createApi(PassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.uploadImage(view.getToken(), view.getPassengerId(), body))
                .subscribe(new Observer<MHeadImage>() {

                    public void handleHeadImage(MHeadImage mUrl) {
                        // Only getFileId() from the reply is passed on, to onPhotoUploaded.
                        view.onPhotoUploaded(mUrl.getFileId());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MHeadImage mUrl) {
                        handleHeadImage(mUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload failures use showPhotoUploadError rather than
                        // showAuthenticationError, so a failed upload does not read as a failed
                        // check.
                        view.showPhotoUploadError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
