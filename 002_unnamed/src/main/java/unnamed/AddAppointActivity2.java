/*
 * Runs the form for creating an appointment. bindViews must run first, because every other method
 * uses the views it finds and the tip texts it builds. The type, duration and date pickers and the
 * public switch keep the current choices in fields, which the getters read back when the form is
 * submitted. Picture picking starts from the adapter's add callback, checks storage permissions,
 * then opens the gallery. The chosen list returns through onActivityResult, which updates both the
 * grid and the presenter. The type choice decides whether the duration row is shown and which tip
 * text appears.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.sunappoint.layoutmanager.FullyGridLayoutManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddAppointActivity2 extends SkinViewDelegate {

    /**
     * Both tip strings are built once in bindViews with the same icon span, and onTypeSelected
     * swaps one of them into tipsView.
     */
    SpannableString timeTip;
    SpannableString oralTip;
    private BaseActivity3 activity;
    private TextView typeView;
    private TextView outOfDateView;
    private TextView addTimeView;
    private Switch publicSwitch;
    private EditText thoughtEdit;
    private EditText contentEdit;
    private TextView tipsView;
    private RecyclerView pictureRecycler;
    private PictureAdapter pictureAdapter;
    /**
     * Starts as an empty list shared with the adapter, but onActivityResult replaces it with a new
     * list object, so anything holding the old reference goes stale.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * The default type is time-length, which matches the default 5-minute duration and the time
     * tip that bindViews shows first.
     */
    private String typeName = "TIME_LENGTH_APPOINT";
    private int durationMinutes = 5;
    /**
     * Taken when the object is built and shown as the initial expiry date; onDateSelected replaces
     * it.
     */
    private long dateMillis = System.currentTimeMillis();
    /**
     * The adapter calls this when the user taps to add a picture, so the permission check always
     * runs before the gallery opens.
     */
    private PictureAdapter.PictureListener pictureListener = this::checkPermissionAndSelect;

    /**
     * Sets up the toolbar, finds the form views, fills the picture grid and builds both tip texts,
     * so it must run before any other method here.
     */
    public void bindViews(BaseActivity3 activity) {
        this.activity = activity;
        initToolbar(activity);
        this.tipsView = this.findView(R.id.tips);
        this.typeView = this.findView(R.id.tv_promise_type);
        this.outOfDateView = this.findView(R.id.tv_out_of_date);
        // The initial date is formatted from the field, so the date shown and the value
        // getDateMillis returns begin the same.
        this.outOfDateView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, dateMillis));
        this.addTimeView = this.findView(R.id.tv_add_duration);
        this.publicSwitch = this.findView(R.id.sw_public_state);
        this.thoughtEdit = this.findView(R.id.et_appoint_thought);
        this.contentEdit = this.findView(R.id.et_appoint_content);
        this.pictureRecycler = this.findView(R.id.picture_recycler);
        this.initPictureList(activity);
        // Wrapping the strings in SpannableString lets the icon span be attached to them without
        // changing the resources.
        this.timeTip = new SpannableString(getContext().getString(R.string.tip_time));
        this.oralTip = new SpannableString(getContext().getString(R.string.tip_oral));

        /*********** 构造TipSpan span:[tips] ***********/
        Drawable cmd = getContext().getDrawable(R.drawable.appoint_tips);
        // A Drawable has zero bounds by default, so without this 20dp square the icon would take
        // no space in the text.
        cmd.setBounds(0, 0, ScreenUtils.dpToPx(20.0F), ScreenUtils.dpToPx(20.0F));
        cmd.setTint(getContext().getResources().getColor(R.color.common_yellow));
        // One span object is attached to both strings; only one of them is shown at a time.
        TipIconSpan span = new TipIconSpan(cmd);
        // Span 0 to 1 covers the first character of each tip. INCLUSIVE_EXCLUSIVE means text
        // inserted at the start would take the span, but text inserted at its end would not.
        timeTip.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        oralTip.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The time tip is shown first to match the default time-length type.
        this.tipsView.setText(timeTip);
    }

    private void initPictureList(BaseActivity3 activity) {
        // Three columns, matching the adapter's maximum of 3 and the selector's maxSelectNum(3),
        // so a full selection fills one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        this.pictureRecycler.setLayoutManager(manager);
        this.pictureAdapter = new PictureAdapter(activity, this.pictureListener);
        this.pictureAdapter.setData(mediaList);
        this.pictureAdapter.setMaxCount(3);
        this.pictureRecycler.setAdapter(this.pictureAdapter);
        this.pictureAdapter.setOnItemClickListener(((position, v) ->
                previewPicture(activity, position, v)
        ));
    }

    /**
     * 点击图片预览
     */
    private void previewPicture(BaseActivity3 activity, int position, View v) {
        // With an empty list there is nothing to preview. The position is not range-checked, so it
        // must come from the current list.
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            // The picture type is converted to a type code, and only images open the external
            // preview; other media are ignored.
            int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
            if (pictureType == PictureConfig.TYPE_IMAGE) {
                PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(position, mediaList);
            }
        }
    }

    /**
     * Reads the selector's result Intent. The selection is stored locally, pushed to the presenter
     * and redrawn in the grid.
     */
    public void onActivityResult(Intent data) {
        // The gallery was opened with the current list preselected, so the result is the full new
        // selection, not additions to it.
        this.mediaList = PictureSelector.obtainMultipleResult(data);
        this.pictureAdapter.setData(this.mediaList);
        AddAppointPresenter presenter = (AddAppointPresenter) activity.providePresenter();
        // The cast assumes obtainMultipleResult returns an ArrayList; any other List type would
        // throw ClassCastException here.
        presenter.updatePictures((ArrayList<LocalMedia>) this.mediaList, activity);
        // setData alone is followed by this refresh so the grid redraws with the new items.
        this.pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the gallery at once if both storage permissions are held; otherwise it asks through
     * the current top activity and opens it only when the user grants them.
     */
    private void checkPermissionAndSelect(){
        boolean permissionOk = PermissionHelper.hasPermissions(AppContextHolder.getInstance().getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permissionOk){
            Activity topActivity = ActivityLifecycleListener2.getInstance().getTopActivity();
            // If the top activity is not a BaseActivity3, there is no way to ask, so the tap does
            // nothing and shows no message.
            if (!(topActivity instanceof BaseActivity3)){
                return;
            }
            BaseActivity3 activity = (BaseActivity3) topActivity;
            activity.requestPermissions("本次操作需要读写权限", new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Runs only after both permissions are granted; a denial ends with a toast and
                    // no gallery.
                    openPictureSelector();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(AppContextHolder.getInstance().getAppContext(),
                            "拒绝了获取读写权限",Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            openPictureSelector();
        }
    }

    private void openPictureSelector(){
        // Multiple image selection of 1 to 3 with no camera and no crop. getCompressPath runs
        // while the request is built, so the cache folder is created even though compress is off.
        // selectionMedia preselects the current list, and the result comes back under
        // CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .compressSavePath(getCompressPath())// 压缩图片保存地址
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(this.mediaList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Returns the absolute cache path. The mkdirs result is ignored, so a path is returned even if
     * the folder could not be created.
     */
    private String getCompressPath() {
        File directory = new File(AppConfig.getPictureCachePath());
        // 如果文件夹不存在，则创建它
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Deletes only plain files directly in the picture cache folder. Subfolders are left alone,
     * and a file that fails to delete is skipped without notice.
     */
    public void clearCachedFiles(){
        // 获取文件夹中的所有文件
        File[] files = new File(AppConfig.getPictureCachePath()).listFiles();
        // listFiles returns null when the path is missing or is not a folder, so this check avoids
        // a NullPointerException.
        if (files != null && files.length > 0) {
            // 遍历文件列表并删除每个文件
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * The toolbar becomes the activity's action bar, and its back icon finishes the activity.
     */
    private void initToolbar(BaseActivity3 activity) {
        Toolbar toolbar = this.findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(activity, view);
            }
        });
    }

    private static void closeActivity(BaseActivity3 activity, View view) {
        activity.finish();
    }

    /**
     * The order of the options matters: onTypeSelected maps index 0 to the verbal type and any
     * other index to the time-length type.
     */
    public void showTypeDialog() {
        final List<String> options =  new ArrayList<>();
        options.add("口头约定");
        options.add("时长约定");
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), this::onTypeSelected)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("约定类型")
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    /**
     * Only the first column index is used. For example, index 0 sets VERBAL_APPOINT, hides the
     * duration row and sets the duration to 0, and the tip switches to the oral text.
     */
    private void onTypeSelected(int index1, int index2, int index3, View view) {
        this.typeName = index1 == 0 ? "VERBAL_APPOINT" : "TIME_LENGTH_APPOINT";
        // Choosing time-length again resets the duration to 5 even if 20 was picked before.
        setTimeLengthVisible(index1 != 0);
        this.typeView.setText(index1 == 0 ? "口头约定" : "时长约定");
        this.tipsView.setText(index1 == 0 ? oralTip : timeTip);
    }

    /**
     * Shows fixed minute choices; the picker only returns an index, which the listener maps back
     * to a value.
     */
    public void showDurationDialog() {
        final List<Integer> options =  new ArrayList<>();
        options.add(5);
        options.add(10);
        options.add(15);
        options.add(20);
        options.add(30);
        // The lambda captures this same options list, so index 3 gives 20 minutes.
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, option2, option3, v) -> onDurationSelected(options, options1, option2, option3, v))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("增加使用时长")
                .isDialog(false)
                .setOutSideCancelable(true)
                .setLabels("分钟", "", "")
                .isCenterLabel(false)
                .build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    private void onDurationSelected(List<Integer> options, int options1, int option2, int option3, View v) {
        // Stores the minutes and shows them through a formatted string resource.
        this.durationMinutes = options.get(options1);
        this.addTimeView.setText(getContext().getString(R.string.appoint_app_usage_duration, durationMinutes));
    }

    public void showDatePicker() {
        Calendar maxDate = Calendar.getInstance();
        // xx年xx月xx日
        maxDate.set(2020, 11, 31);
        // Only year, month and day columns are shown. The range runs from now to maxDate, and
        // because Calendar months are zero-based, the 11 set above is the twelfth month.
        new TimePickerBuilder(getContext(), this::onDateSelected)
                .setType(new boolean[]{ true, true, true, false, false, false }).setRangeDate(Calendar.getInstance(), maxDate)
                .isDialog(false)
                .isCenterLabel(false)
                .build().show();
    }

    /**
     * The view shows only the day, but the full millisecond value of the picked Date is stored.
     */
    private void onDateSelected(Date date, View view) {
        this.outOfDateView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, date.getTime()));
        this.dateMillis = date.getTime();
    }

    /**
     * A duration of 0 means no time-length. Showing the row restores 5 minutes and its label;
     * hiding it leaves the label unchanged.
     */
    private void setTimeLengthVisible(boolean visible) {
        this.durationMinutes = visible ? 5 : 0;
        if (visible) {
            this.addTimeView.setText(getContext().getString(R.string.appoint_app_usage_duration, durationMinutes));
        }
        // GONE, unlike INVISIBLE, also removes the row and its separator from the layout, so the
        // form closes the gap.
        this.findView(R.id.layout_add_time).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.findView(R.id.view_separation_add_time).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getType() {
        return this.typeName;
    }

    public int getDuration() {
        return this.durationMinutes;
    }

    public long getDateMillis() {
        return this.dateMillis;
    }

    /**
     * Returns an int flag, 1 when the switch is checked and 0 when not, rather than a boolean.
     */
    public int isPublic() {
        return this.publicSwitch.isChecked() ? 1 : 0;
    }

    /**
     * The input is trimmed, so an entry of only whitespace comes back as an empty string.
     */
    public String getThought() {
        return this.thoughtEdit.getText().toString().trim();
    }

    public String getContent() {
        return this.contentEdit.getText().toString().trim();
    }

    /** 校验约定内容非空 */
    public boolean checkContent() {
        // It trims the same way getContent does, so a true result means getContent returns a
        // non-empty string.
        String content = this.contentEdit.getText().toString().trim();
        // 约定内容不能为空
        if (TextUtils.isEmpty(content)) {
            Toaster.showText("约定内容不能为空！");
            return false;
        }
        return true;
    }

    /**
     * Returns the live field, not a copy; after the next onActivityResult it is a different list
     * object.
     */
    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_promise;
    }
}
