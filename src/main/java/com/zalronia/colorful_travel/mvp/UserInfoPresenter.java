/*
 * Edits the passenger profile for an ImpAvatarEdit view in two steps. uploadHeadImage sends the
 * chosen image as a multipart part and returns its file id to the view. submitUserInfo saves the
 * sex code, nickname, age group and head image id. Both use observeHttpWithLifecycle tied to the
 * activity, so their observers receive unwrapped payloads. Because submitUserInfo reads
 * getHeadImageId from the view, an uploaded id reaches the server only if the view stores it after
 * onHeadImageUploaded.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MHeadImage;
import com.zalronia.colorful_travel.mvp.imp.ImpAvatarEdit;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class UserInfoPresenter extends BasePresenter<ImpAvatarEdit> {
    public UserInfoPresenter(ImpAvatarEdit view) {
        super(view);
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage() {
        // Every upload is labelled image/jpg, whatever the file's actual format.
        MediaType contentType = MediaType.parse("image/jpg");
        RequestBody body = RequestBody.create(contentType, view.getImageFile());
        // The form field is named "file" and keeps the local file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", view.getImageFile().getName(), body);
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse<MHeadImage>> observable = passengerApi.uploadImage(view.getToken(),
                view.getPassengerId(), part);
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showHeadImageUploadError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleHeadImage((MHeadImage) o);
            }

            public void handleHeadImage(MHeadImage headImage) {
                // Only the file id from MHeadImage is passed on to the view.
                view.onHeadImageUploaded(headImage.getFileId());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存个人信息
     */
    public void submitUserInfo() {
        // A nickname made only of spaces, such as "   ", trims to length 0 and is rejected before
        // any request is sent.
        if (view.getNickname() == null
                || view.getNickname().trim().length() == 0) {
            view.showNicknameInvalid();
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        // Arguments are positional: the sex code comes before the nickname and the age group before
        // the head image id, matching setPassengerInfo's parameter order.
        Observable<HttpResponse<String>> observable = passengerApi.setPassengerInfo(view.getToken(),
                view.getPassengerId(), view.getSexCode(), view.getNickname(), view.getAgeGroup(), view.getHeadImageId());
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showSaveError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            // The reply string is ignored; its arrival alone counts as a successful save.
            public void handleResult(String response) {
                view.onUserInfoSaved();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
