// UserDataActivity's view: the launcher side's profile editor MyMaterialActivity2 under the names the activity calls.
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class UserDataView extends MyMaterialActivity2 {

    public void attach(AppCompatActivity activity) {
        initViews(activity);
    }

    public void detach() {
        clearAvatarCache();
    }

    public void bindClicks(View.OnClickListener listener, int... ids) {
        setClickListeners(listener, ids);
    }

    public int[] getClickableIds() {
        return getLayoutIds();
    }

    public TextView getNickNameView() {
        return nextViewId();
    }

    public void showHeadImage(Bitmap bitmap) {
        setAvatar(bitmap);
    }

    public void openNickEditor(AppCompatActivity activity, AvatarUploader presenter) {
        showNickDialog(activity, presenter);
    }

    public void openBirthdayPicker(AppCompatActivity activity, AvatarUploader presenter) {
        showBirthdayPicker(activity, presenter);
    }

    public void openSexPicker(AppCompatActivity activity, AvatarUploader presenter) {
        showSexPicker(activity, presenter);
    }

    public void openAreaPicker(AppCompatActivity activity, AvatarUploader presenter) {
        showAreaDialog(activity, presenter);
    }

    public void openGradePicker(AppCompatActivity activity, AvatarUploader presenter) {
        showGradePicker(activity, presenter);
    }

    public void openParentPicker(AppCompatActivity activity, AvatarUploader presenter) {
        showParentPicker(activity, presenter);
    }

    public void openPhonePicker(AppCompatActivity activity, AvatarUploader presenter) {
        showPhoneDialog(activity, presenter);
    }
}
