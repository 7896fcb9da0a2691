// The add-appoint page's presenter: keeps the chosen pictures, uploads them one by one (FileUploadApi) and posts the appoint with their ids (AppointApi.addPromise).
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.serviceapi.RxOperators;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddAppointPresenter implements BaseViewModel {

    private ArrayList<LocalMedia> pictures = new ArrayList<>();
    private Disposable submitDisposable;

    /** The page's current selection (it replaces the earlier one). */
    public void updatePictures(ArrayList<LocalMedia> pictures, Activity activity) {
        this.pictures = pictures != null ? pictures : new ArrayList<>();
    }

    /** Uploads the pictures, then posts the appoint; on success closes the page. A pending submit is not repeated. */
    public void submit(final AddAppointActivity2 view, final Activity activity) {
        if (submitDisposable != null) {
            return;
        }
        submitDisposable = uploadPictures()
                .subscribeOn(Schedulers.io())
                .flatMap(ids -> ServiceFactory.createService(AppointApi.class).addPromise(view.getType(), view.isPublic(),
                        view.getDateMillis(), view.getDuration(), view.getContent(), view.getThought(), ids))
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    submitDisposable = null;
                    Toaster.showText("约定已提交");
                    activity.finish();
                }, e -> {
                    submitDisposable = null;
                    Toaster.showText("约定提交失败");
                    Logger.error("AddAppointPresenter", "添加约定失败==", e.getMessage());
                });
    }

    /** The uploaded ids joined with ",", or "" without pictures. */
    private Observable<String> uploadPictures() {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : pictures) {
            String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            return Observable.just("");
        }
        return Observable.fromIterable(paths)
                .concatMap(path -> ServiceFactory.createService(FileUploadApi.class).uploadFile("SUN_DEAMON_DESKTOP", toPart(path)))
                // toList waits for completion, which ResponseTransformers' check never signals.
                .flatMap(RxOperators.flatMapAndComplete())
                .map(response -> String.valueOf(response.getBody().getId()))
                .toList()
                .map(ids -> TextUtils.join(",", ids))
                .toObservable();
    }

    /** A file path, or a content:// Uri a gallery returned, as the multipart field "file". */
    private static MultipartBody.Part toPart(String path) throws Exception {
        MediaType type = MediaType.parse("multipart/form-data");
        if (!path.startsWith("content://")) {
            File file = new File(path);
            return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(type, file));
        }
        Uri uri = Uri.parse(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = AppContextHolder.getInstance().getAppContext().getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            int size;
            while (in != null && (size = in.read(buf)) > 0) {
                bytes.write(buf, 0, size);
            }
        }
        String name = System.currentTimeMillis() + ".jpg";
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(type, bytes.toByteArray()));
    }

    public void release() {
        if (submitDisposable != null) {
            submitDisposable.dispose();
            submitDisposable = null;
        }
    }
}
