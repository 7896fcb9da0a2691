// Stand-in for PictureSelector's PictureConfig: the constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    private PictureConfig() {
    }

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    /** Key of the picked list in a result intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
