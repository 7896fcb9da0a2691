// UserDataActivity's presenter: the launcher side's AvatarUploader under the names the activity calls.
package unnamed;

import android.content.Context;

public class UserDataPresenter extends AvatarUploader {

    public void uploadAvatar(String path) {
        findViewByName(path);
    }

    public void cropImage(String sourcePath, String destPath, Context context) {
        compressImage(sourcePath, destPath, context);
    }

    public void release() {
        getLayoutId();
    }
}
