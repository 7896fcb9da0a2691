/*
 * Compresses a chosen image, uploads it, then stores the returned file id as the child record's
 * portrait and sends the whole record back to the server. It also saves single-field edits of that
 * record. Each asynchronous job keeps its Disposable in a field that its handlers reset to null,
 * and release disposes whatever is still held. A successful compression leads straight into
 * uploadAvatar.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.soldabex.safe.common.utils.ImageCompressUtils;
import com.soldabex.safe.ipc.IpcClient;
import com.soldabex.safe.ipc.IpcServerApi;
import com.soldabex.safe.ipc.UserModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AvatarUploadManager implements BaseViewModel {

    private Disposable syncDisposable;
    private Disposable uploadDisposable;

    private Disposable pollDisposable;
    private Disposable loadDisposable;
    private Disposable saveDisposable;
    private Disposable compressDisposable;
    private MaterialDialogBuilder loadingDialog;


    public void compressAvatar(String srcPath, String destPath, Context context) {
        // compressImageFile runs on an IO thread because the subscribeOn nearest the source wins.
        // The main-thread subscribeOn only decides where doOnSubscribe, and so showLoading, runs.
        // Results are observed on IO, so uploadAvatar is started from an IO thread.
        compressDisposable = Observable.<String>create(emitter -> compressImageFile(srcPath, destPath, emitter))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(context, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(
                        content -> onCompressSuccess(destPath, content),
                        throwable -> onCompressError(throwable));
    }

    private void showLoading(Context context, Disposable disposable) throws Exception {
        loadingDialog = LoadingDialogs.createLoadingDialog(context);
    }

    /**
     * Emits destPath once, and it becomes the content argument of onCompressSuccess. An exception
     * thrown by compress is turned into onError by Observable.create and reaches onCompressError.
     */
    private static void compressImageFile(String srcPath,
                                          String destPath,
                                          ObservableEmitter resultEmitter) throws Exception {
        // Compress the image to at most 128 KB
        ImageCompressUtils.compress(new File(srcPath), new File(destPath), 131072L);
        resultEmitter.onNext(destPath);
    }

    /**
     * The compressed file, not the original, is what gets uploaded. Clearing the field keeps
     * release from disposing a finished job.
     */
    private void onCompressSuccess(String destPath, String content) throws Exception {
        Logger.info("&&compressed", "成功");
        LoadingDialogs.dismissLoadingDialog(loadingDialog);
        uploadAvatar(destPath);
        compressDisposable = null;
    }

    /**
     * On failure nothing is uploaded; only the dialog is closed.
     */
    private void onCompressError(Throwable throwable) throws Exception {
        Logger.info("&&compressed", "失败");
        LoadingDialogs.dismissLoadingDialog(loadingDialog);
        compressDisposable = null;
    }

    @SuppressLint("CheckResult")
    public void uploadAvatar(String imagePath) {
        // A new call cancels any upload still in flight, so only the latest image reaches the
        // server.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }

         File srcFile = new File(imagePath);
        if (!srcFile.exists()) {
            Toaster.showText("头像上传失败！");
            return;
        }
        // The staged copy in the picture cache gets a millisecond-timestamp name so uploads do not
        // share a file; onUploadSuccess deletes it.
        File imageFile = new File(AppConfig.getPictureCachePath(), System.currentTimeMillis() + ".png");

        ChildInfo childInfo = SessionStore.loadChildrenInfo();
        // Without a stored child record there is nothing to attach the portrait to, so nothing is
        // uploaded and no toast is shown.
        if (childInfo == null) return;

        // Copy, upload, reply check, record edit and second reply check run in that order on IO,
        // then results switch to the main thread. An exception at any step skips the rest and
        // reaches onUploadError.
        uploadDisposable = Observable.<MultipartBody.Part>create(emitter -> copyToPngForUpload(srcFile, imageFile, emitter))
                .subscribeOn(Schedulers.io())
                .flatMap(part -> uploadFile(part))
                .flatMap(ResponseTransformers.flatMap())
                .flatMap(apiResponse -> updateChildPortrait(childInfo, apiResponse))
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        apiResponse -> onUploadSuccess(imageFile, imagePath, childInfo, apiResponse),
                        throwable -> onUploadError(throwable));
    }

    /**
     * Bytes are copied unchanged in 1 KB chunks, so only the name carries .png. Both streams close
     * before the body is built, so the body covers the whole file.
     */
    private static void copyToPngForUpload(File srcFile, File destFile, ObservableEmitter resultEmitter) throws Exception {
        try (InputStream ins = new FileInputStream(srcFile);
             OutputStream outputStream = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            while (true) {
                int size = ins.read(buf);
                if (size > 0) {
                    outputStream.write(buf, 0, size);
                    outputStream.flush();
                } else {
                    break;
                }
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), destFile);
        // The file is sent under the form field "file", with the staged file's name as its file
        // name.
        resultEmitter.onNext(MultipartBody.Part.createFormData("file", destFile.getName(), body));
    }

    private static Observable<ApiResponse<FileUploadResult>> uploadFile(MultipartBody.Part part) throws Exception {
        return ServiceFactory.createService(FileUploadApi.class).uploadFile("SUN_DEAMON_DESKTOP", part);
    }

    private static Observable<ApiResponse<ChildInfo>> updateChildPortrait(ChildInfo childInfo, ApiResponse response) throws Exception {
        // The cast expects a FileUploadResult body. Its id is stored as decimal text, so 4521
        // becomes portrait "4521". This changes the shared childInfo in place, and onUploadSuccess
        // later reads it.
        long portrait = ((FileUploadResult) response.getBody()).getId();
        childInfo.setPortrait(String.valueOf(portrait));
        Logger.debug("Lee", "111--" + String.valueOf(portrait));
        // The edit call takes the full record, so every other field is resent unchanged.
        return ServiceFactory.createService(ChildrenApi.class).editChildrenInfo(childInfo.getId(), childInfo.getNickName(),
                childInfo.getChildrenStatus(), childInfo.getPhoneNo(), childInfo.getGender(), childInfo.getGrade(),
                childInfo.getPortrait(), childInfo.getAge(), childInfo.getBirthday(), childInfo.getParentName(), childInfo.getArea());
    }

    /**
     * Runs on the main thread. It deletes the staged copy, then posts "title_pic_state_change"
     * (the LoginStateReceiver key) and "event_showphoto" with the original path. Finally it sends
     * the updated record to the IPC server. A failure in modifyUser is printed and does not undo
     * the upload.
     */
    private void onUploadSuccess(File imageFile, String imagePath, ChildInfo childInfo, ApiResponse apiResponse) throws Exception {
        uploadDisposable = null;
        FileUtils.deleteFile(imageFile);
        EventBus.getInstance().post(new Event("title_pic_state_change"));
        EventBus.getInstance().post(new Event("event_showphoto", imagePath));
        Toaster.showText("头像上传成功！");
        IpcClient.INSTANCE.bind(AppContextHolder.getInstance().getAppContext(), (IpcServerApi server) -> {
            if (server != null) {
                try {
                    server.modifyUser(new UserModel(childInfo.getNickName(),
                            childInfo.getToken(), childInfo.getPortrait(),
                            childInfo.getId(), childInfo.getParent().getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onUploadError(Throwable throwable) throws Exception {
        uploadDisposable = null;
        Toaster.showText("头像上传失败！");
    }


    public void saveChildInfo(ChildInfo childInfo, TextView textView, String text, int type) {
        // While a save is pending, further calls are dropped, not queued; either handler resets
        // the field.
        if (saveDisposable != null) {
            return;
        }
        // type matters only on success: 5, used for phone and nickname edits, posts
        // "event_children_info".
        saveDisposable = ServiceFactory.createService(ChildrenApi.class).editChildrenInfo(childInfo.getId(), childInfo.getNickName(),
                childInfo.getChildrenStatus(), childInfo.getPhoneNo(), childInfo.getGender(), childInfo.getGrade(),
                childInfo.getPortrait(), childInfo.getAge(), childInfo.getBirthday(), childInfo.getParentName(), childInfo.getArea())
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> onSaveSuccess(childInfo, textView, text, type, apiResponse),
                        throwable -> onSaveError(throwable));
    }

    private void onSaveSuccess(ChildInfo childInfo, TextView textView, String text, int type, ApiResponse response) throws Exception {
        // Persisting the record makes later SessionStore.loadChildrenInfo calls return the edit.
        // The TextView changes only after the server accepts it.
        SessionStore.saveChildrenInfo(childInfo.toJson());
        saveDisposable = null;
        Toaster.showText("修改成功！");
        textView.setText(text);
        if (type==5){
        EventBus.getInstance().post(new Event("event_children_info"));
        }
        Logger.debug("MyMaterialBinder", "saveMaterialInfo:  ok " + response.getBody());

    }

    private void onSaveError(Throwable throwable) throws Exception {
        // The stored record stays as it was, since only onSaveSuccess writes it.
        saveDisposable = null;
        Toaster.showText("修改信息失败！");
        Logger.debug("MyMaterialBinder", "saveMaterialInfo: error " + throwable.getMessage());
    }

    /**
     * Disposes every job still held and nulls its field, so cancelled jobs' handlers no longer run
     * and later calls start fresh.
     */
    public void release() {
        if (syncDisposable != null) {
            syncDisposable.dispose();
            syncDisposable = null;
        }

        if (uploadDisposable != null) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }

        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }

        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }

        if (saveDisposable != null) {
            saveDisposable.dispose();
            saveDisposable = null;
        }

        if (compressDisposable != null) {
            compressDisposable.dispose();
            compressDisposable = null;
        }
    }

}
