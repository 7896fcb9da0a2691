// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector), which no served version fits (the
// registry's io.github.lucksiege builds are on androidx). Picking asks the system for images
// (ACTION_GET_CONTENT, see PictureSelectionModel.forResult); the answer is read back by
// obtainMultipleResult, either the list put in by putIntentResult (what a test hands back) or the
// Uris a gallery returns. The external preview opens the chosen picture with ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Whether the last pick asked for a crop (the library too keeps the pick's options in one place). */
    static boolean cropAsked;
    private final Activity activity;
    private int themeStyle;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelector themeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
        return this;
    }

    /** Opens the picture at position of the list with the system's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size() || medias.get(position).getPath() == null) {
            return;
        }
        LocalMedia media = medias.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(media.getPath()), media.getPictureType());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no viewer on this device: nothing to open
        }
    }

    /** The result intent that hands the given pictures back to the caller. */
    public static Intent putIntentResult(List<LocalMedia> medias) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) new ArrayList<>(medias));
    }

    /** The pictures a pick returned; empty when it returned none. A crop asked gives each its picture as cut path. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable handed = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        ClipData clip = data.getClipData();
        if (handed instanceof List) {
            result.addAll((List<LocalMedia>) handed);
        } else if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addUri(result, clip.getItemAt(i).getUri(), data.getType());
            }
        } else {
            addUri(result, data.getData(), data.getType());
        }
        for (LocalMedia media : result) {
            if (cropAsked && media.getCutPath() == null) {
                media.setCutPath(media.getPath());
            }
        }
        return result;
    }

    private static void addUri(List<LocalMedia> result, Uri uri, String type) {
        if (uri == null) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        media.setPictureType(type);
        result.add(media);
    }
}
