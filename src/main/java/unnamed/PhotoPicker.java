// Opens the gallery for one photo to crop; the pick comes back to the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST.
package unnamed;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoPicker {

    public static void pick(Activity activity, long maxSize, Function1<List<LocalMedia>, Unit> onPicked) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                .enableCrop(true).withAspectRatio(1, 1).forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
