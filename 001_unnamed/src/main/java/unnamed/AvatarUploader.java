/*
 * Uploads a picture as the logged-in child's portrait and saves edits to the child's record, with
 * the file and network work on RxJava io threads. compressImage shows a progress dialog,
 * compresses the picture to a target path and hands that path to findViewByName. findViewByName
 * copies the file into the picture cache, uploads it as multipart and writes the returned file id
 * into the child's portrait. It then resends the whole record through editChildrenInfo, stores the
 * result, deletes the copy and posts events. saveNickname sends the record alone. Each pipeline's
 * Disposable sits in a field that its callbacks clear, and getLayoutId disposes all of them.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.soldabex.safe.common.utils.ImageCompressUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 处理图片上传
 */
public class AvatarUploader implements BaseViewModel<MyMaterialActivity2, Object> {

    private Disposable uploadDisposable;
    private Disposable avatarDisposable;
    private Disposable editDisposable;
    private Disposable compressDisposable;
    private DialogBuilder compressor;

    @SuppressLint("CheckResult")
    public void findViewByName(String originPath) {

        // A new call cancels an upload still in flight, so only the most recent picture reaches
        // onUploadSuccess.
        if (avatarDisposable != null && !avatarDisposable.isDisposed()) {
            avatarDisposable.dispose();
            avatarDisposable = null;
        }

        File originFile = new File(originPath);
        // When the source file is missing, nothing is uploaded and only the failure toast is
        // shown.
        if (originFile.exists()) {
            // The copy is named after the current time in milliseconds plus .png, so repeated
            // uploads write separate cache files.
            final File newFile = new File(
                    AppConfig.getPictureCachePath(),
                    System.currentTimeMillis() + ".png");

            final ChildInfo childInfo = LoginManager.getInstance().getChildModel();
            // Without a stored child record there is nothing to attach the portrait to, so the
            // method returns without a toast; no file has been written at this point.
            if (childInfo == null) {
                return;
            }

            // The steps run in order. copyFile emits one multipart part on an io thread, and
            // uploadPart sends it. Each server reply passes through ResponseTransformers.flatMap()
            // before the next step, updateChildPortrait saves the record, and the outcome is
            // delivered on the main thread. An exception in any step skips the rest and goes to
            // onUploadError.
            avatarDisposable = Observable.create((ObservableOnSubscribe<MultipartBody.Part>) emitter ->
                    copyFile(originFile, newFile, emitter))
                    .subscribeOn(Schedulers.io())
                    .flatMap((Function) ((Function<MultipartBody.Part, ObservableSource>) part -> uploadPart(part)))
                    .flatMap(ResponseTransformers.flatMap())
                    .flatMap((Function) ((Function<ApiResponse, ObservableSource>) response ->
                            updateChildPortrait(childInfo, response)))
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<ApiResponse>) response ->
                            onUploadSuccess(newFile, originPath, response), (Consumer<Throwable>) e ->
                            onUploadError(e));

        } else {
            Toaster.showText("头像上传失败！");
        }
    }

    /**
     * Copies in 1024-byte chunks and flushes after each write; read returns -1 at end of file,
     * which ends the loop. Try-with-resources closes both streams before the request body reads
     * the copy. An exception thrown here becomes the stream's error through Observable.create.
     */
    private static void copyFile(File origin, File newFile, ObservableEmitter<MultipartBody.Part> emitter) throws Exception {
        try (InputStream inputStream = new FileInputStream(origin);
             OutputStream outputStream = new FileOutputStream(newFile)) {
            byte[] b = new byte[1024];
            int size;
            while ((size = inputStream.read(b)) > 0) {
                outputStream.write(b, 0, size);
                outputStream.flush();
            }
        }
        // The part goes under the form field name "file" with the copy's file name, and its body
        // reads the copy, not the original.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                newFile.getName(), requestBody);
        emitter.onNext(part);
    }

    private static ObservableSource uploadPart(MultipartBody.Part part) throws Exception {
        return ServiceFactory.createService(FileUploadApi2.class)
                .uploadFile("SUN_DEAMON_DESKTOP", part);
    }

    /**
     * Reads the uploaded file's id from the reply body, which is cast to FileUploadResult2, and
     * stores it as text in the child's portrait. It then sends every field of the record, so the
     * edit changes the portrait and resends the other values as they are.
     */
    private static ObservableSource updateChildPortrait(ChildInfo childInfo, ApiResponse fileUploadResult) throws Exception {
        long newPortrait = ((FileUploadResult2) fileUploadResult.getBody()).getId();
        childInfo.setPortrait(String.valueOf(newPortrait));
        Logger.i("Robin", "111--" + String.valueOf(newPortrait));
        return ServiceFactory.createService(ParentApi.class).editChildrenInfo(childInfo.getId(), childInfo.getNickName(),
                childInfo.getChildrenStatus(),
                childInfo.getPhoneNo(), childInfo.getGender(), childInfo.getGrade(),
                childInfo.getPortrait(), childInfo.getAge(),
                childInfo.getBirthday(), childInfo.getParentName(), childInfo.getArea());
    }

    /**
     * A null body counts as failure. Otherwise the returned body replaces the stored child model
     * and the cache copy is deleted. Two events follow: "title_pic_state_change", which
     * PicChangedListener listens for, and "event_showphoto", which carries the path the caller
     * passed in.
     */
    private void onUploadSuccess(File file, String originPath, ApiResponse response) throws Exception {
        // Clearing the field marks no upload as pending, so the next findViewByName has nothing to
        // cancel.
        avatarDisposable = null;
        if (response.getBody() == null) {
            Toaster.showText("头像上传失败！");
        } else {
            LoginManager.getInstance().saveChildModel((ChildInfo) response.getBody());
            FileUtils.deleteRecursively(file);
            EventBus.getInstance().post(new Event("title_pic_state_change"));
            EventBus.getInstance().post(new Event("event_showphoto", originPath));
            Toaster.showText("头像上传成功！");
        }
    }

    private void onUploadError(Throwable e) throws Exception {
        avatarDisposable = null;
        Toaster.showText("头像上传失败！");
    }

    /**
     * While a save is pending, further calls are ignored; editDisposable is the guard, and only
     * the callbacks or getLayoutId reset it. The request carries childInfo's current fields, and
     * the nickname argument is only written into the text view after success.
     */
    public void saveNickname(ChildInfo childInfo, TextView tv_nickname, String nickname, int position) {
        if (editDisposable != null) {
            return;
        }
        editDisposable = ServiceFactory.createService(ParentApi.class).editChildrenInfo(childInfo.getId(), childInfo.getNickName(),
                childInfo.getChildrenStatus(),
                childInfo.getPhoneNo(), childInfo.getGender(), childInfo.getGrade(),
                childInfo.getPortrait(), childInfo.getAge(),
                childInfo.getBirthday(), childInfo.getParentName(), childInfo.getArea())
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ApiResponse>) response ->
                        onSaveSuccess(childInfo, tv_nickname, nickname, position, response), (Consumer<Throwable>) e ->
                        onSaveError(e));
    }

    private void onSaveSuccess(ChildInfo childInfo, TextView tv_nickname, String nickname, int position, ApiResponse response) throws Exception {
        // Stores the childInfo that was sent, not the reply body.
        LoginManager.getInstance().saveChildModel(childInfo);
        editDisposable = null;
        Toaster.showText("修改成功！");

        tv_nickname.setText(nickname);
        // Only position 5 posts "event_handler_nickname_changed", the event
        // NicknameChangedListener handles.
        if (position == 5) {
            EventBus.getInstance().post(new Event("event_handler_nickname_changed"));
        }
        Logger.i("MyMaterialBinder", "saveMaterialInfo:  ok " + response.getBody());
    }

    private void onSaveError(Throwable e) throws Exception {
        // Resetting the guard lets the save be tried again.
        editDisposable = null;
        Toaster.showText("修改信息失败！");
        Logger.i("MyMaterialBinder", "saveMaterialInfo: error " + e.getMessage());
    }


    /**
     * The two subscribeOn calls split the work. The outer one starts subscription on the main
     * thread, so doOnSubscribe shows the dialog there, and the inner one runs compressFile on an
     * io thread. observeOn(Schedulers.io()) means both callbacks, and the upload they start, also
     * run on an io thread.
     */
    public void compressImage(final String originalPath, final String targetPath, Context context) {
        compressDisposable = Observable.create((ObservableOnSubscribe<String>) emitter ->
                compressFile(originalPath, targetPath, emitter))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> initCompressor(context, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(targetPath2 ->
                        onCompressSuccess(targetPath, targetPath2), e ->
                        onCompressError(e));
    }

    private static void compressFile(String originalPath, String targetPath, ObservableEmitter<String> emitter) throws Exception {
        // The third argument is 128L << 10, which is 131072; the emitted targetPath becomes the
        // file that is uploaded.
        ImageCompressUtils.compress(new File(originalPath), new File(targetPath), 128L << 10);
        emitter.onNext(targetPath);
    }

    /**
     * Keeps the dialog in a field so either callback can dismiss it.
     */
    private void initCompressor(Context context, Disposable disposable) throws Exception {
        compressor = LoadingDialogUtils.showProgressDialog(context);
    }

    /**
     * targetPath2 is the value compressFile emitted, which equals targetPath. The dialog is closed
     * before the upload starts.
     */
    private void onCompressSuccess(String targetPath, String targetPath2) throws Exception {
        Logger.d("&&compressed", "成功");
        LoadingDialogUtils.dismissDialog(compressor);
        findViewByName(targetPath);
        compressDisposable = null;
    }

    private void onCompressError(Throwable e) throws Exception {
        Logger.d("&&compressed", "失败");
        LoadingDialogUtils.dismissDialog(compressor);
        compressDisposable = null;
    }

    /**
     * Disposes every pipeline still held and nulls each field, which also releases saveNickname's
     * guard, so no pending callback runs afterwards.
     */
    public void getLayoutId() {
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }

        if (avatarDisposable != null) {
            avatarDisposable.dispose();
            avatarDisposable = null;
        }

        if (editDisposable != null) {
            editDisposable.dispose();
            editDisposable = null;
        }

        if (compressDisposable != null) {
            compressDisposable.dispose();
            compressDisposable = null;
        }
    }
}
