/*
 * Binds the profile screen to stored data. Name and avatar come from the stored user model and the
 * remaining fields from the stored child record; edit dialogs and pickers open for each field.
 * Every edit changes the in-memory childInfo and hands it to AvatarUploadManager.saveChildInfo
 * with the target view and a type code. The view text changes only when that save succeeds.
 * initView must run first, because it looks up the views the other methods write to.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.ui.RoundImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialInfoBinder extends SkinViewDelegate {

    private TextView nickView;//昵称
    private TextView telephoneView;//电话号
    private TextView sexView;//性别
    private TextView phoneView;//手机号
    private TextView birthdayView;//生日
    private RoundImageView avatarView;//头像
    private TextView parentView;//家长关系
    private TextView areaView;//区域
    private TextView gradeView;//年级
    private RelativeLayout areaLayout,gradeLayout,parentLayout,phoneLayout;
    /**
     * Both hold the child's nickname after each refreshChildInfo that finds a record.
     */
    public String nickName;
    public String displayName;
    /**
     * The same instance is changed by every edit handler and passed to saveChildInfo.
     * refreshChildInfo replaces it with a freshly parsed copy, dropping edits the server did not
     * accept.
     */
    private ChildInfo childInfo;

    /**
     * birthdayView and sexView are not looked up here but in refreshChildInfo, so they stay unset
     * until a child record is found.
     */
    public void initView(BaseActivity3 materialActivity) {
        //初始化toolBar
        initToolbar(materialActivity);
        nickView = findView(R.id.my_nick);
        phoneView = findView(R.id.my_phone);
        areaView = findView(R.id.my_area);
        gradeView = findView(R.id.my_grade);
        parentView = findView(R.id.my_parent);
        areaLayout = findView(R.id.area_layout);
        gradeLayout = findView(R.id.grade_layout);
        parentLayout = findView(R.id.parent_layout);
        phoneLayout = findView(R.id.phone_layout);
        avatarView = findView(R.id.my_material_img_header);
        telephoneView = findView(R.id.my_material_telephone);

        childInfo = SessionStore.loadChildrenInfo();
        if (SessionStore.loadUserModel() != null) {
            if (!TextUtils.isEmpty(SessionStore.loadUserModel().getName())) {
                nickView.setText(SessionStore.loadUserModel().getName());
                telephoneView.setText(SessionStore.loadUserModel().getName());
            } else {
                // A missing name wipes the whole store, including the child record, and both name
                // views get a fixed default. The refreshChildInfo call below then finds nothing
                // and leaves the child fields untouched.
                SessionStore.clearSession();
                nickView.setText("小海螺");
                telephoneView.setText("小海螺");
            }
        }
        refreshChildInfo();
        // Uses the user model reloaded after any clearing above; loadAvatar falls back to the
        // default image for an empty path.
        loadAvatar(SessionStore.loadUserModel().getAvatar());

    }

    /**
     * Reloads the record on every call, so the screen reflects the last successful save. With no
     * record it returns before touching any view.
     */
    public void refreshChildInfo() {
        childInfo = SessionStore.loadChildrenInfo();
        if (childInfo == null) {
            return;
        }
        birthdayView = findView(R.id.my_birthday);
        sexView = findView(R.id.my_sex);
        findView(R.id.line_view);
        nickName = childInfo.getNickName();
        displayName = childInfo.getNickName();
        // Empty values are skipped, so a view keeps its earlier text rather than being blanked.
        setTextIfNotEmpty(childInfo.getNickName(), nickView);
        setTextIfNotEmpty(childInfo.getPhoneNo(), phoneView);
        setTextIfNotEmpty(childInfo.getNickName(), telephoneView);
        setTextIfNotEmpty(childInfo.getBirthday(), birthdayView);
        if (!TextUtils.isEmpty(childInfo.getArea())) {
            setTextIfNotEmpty(childInfo.getArea(), areaView);
        }
        if (!TextUtils.isEmpty(childInfo.getGrade())) {
            setTextIfNotEmpty(childInfo.getGrade(), gradeView);
        }
        if (childInfo.getParentName()!=null){
            setTextIfNotEmpty(childInfo.getParentName(), parentView);
        }

        // Gender 1 shows the male label and 0 the female one; any other value leaves the sex view
        // as it was.
        switch (childInfo.getGender()) {
            case 1:
                sexView.setText("男");
                break;
            case 0:
                sexView.setText("女");
                break;
            default:
                break;
        }
    }

    private void setTextIfNotEmpty(String info, TextView textView) {
        if (!TextUtils.isEmpty(info)) {
            textView.setText(info);
        }
    }

    /**
     * Returns the avatar header row id followed by one row id for each of the seven editable
     * fields.
     */
    public int[] getClickableIds() {
        return new int[]{R.id.header_layout, R.id.nick_layout,
                R.id.birthday_layout, R.id.sex_layout, R.id.area_layout, R.id.grade_layout,R.id.parent_layout,R.id.phone_layout};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_material;
    }

    private void initToolbar(BaseActivity3 materialActivity) {
        Toolbar toolbar = findView(R.id.toolbar);
        materialActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v -> onBackClick(materialActivity, v));
    }

    private static void onBackClick(BaseActivity3 materialActivity, View v) {
        materialActivity.finish();
    }

    public void showPhoneEditDialog(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        // Each show method does nothing until a child record has been loaded.
        if (childInfo!=null) {
            MaterialDialogBuilder mBuilder = new MaterialDialogBuilder(materialActivity);
            // This dialog layout is shared with the area and nickname dialogs; here the title is
            // set and input is limited to digits.
            View convertView = LayoutInflater.from(AppContextHolder.getInstance().getAppContext()).inflate(R.layout.dialog_modify_item, null, false);
            EditText modifyEd = convertView.findViewById(R.id.dialog_area_ed);
            TextView modifyTitle = convertView.findViewById(R.id.edit_tv);
            modifyTitle.setText("手机号");
            modifyEd.setInputType(InputType.TYPE_CLASS_NUMBER);
            modifyEd.setText(childInfo.getPhoneNo());
            mBuilder.setCustomView(convertView);
            // The dialog stays open on empty input, since only a non-empty save dismisses it.
            mBuilder.setPositiveButton("确定", view -> savePhone(modifyEd, mEditor, mBuilder, view));
            mBuilder.setCanceledOnTouchOutside(true);
            mBuilder.showOrCreate();
        }
    }

    /**
     * Input is trimmed first, so "  12345 " saves as "12345" and blank input only shows a toast.
     * The record is changed before the request, and the dialog closes without waiting for the
     * reply. Type 5 makes a successful save post "event_children_info".
     */
    private void savePhone(EditText modifyEd, AvatarUploadManager mEditor,
                           MaterialDialogBuilder mBuilder, View view) {
        String modifyText = modifyEd.getText().toString().trim();
        if (!TextUtils.isEmpty(modifyText)) {
            childInfo.setPhoneNo(modifyText);
            mEditor.saveChildInfo(childInfo, phoneView, modifyText, 5);
            mBuilder.dismiss();
        } else {
            Toaster.showText("请填入修改信息");
        }
    }

    public void showBirthdayPicker(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo!=null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so 0 is January and 11 is December. The picker opens
            // on today's date within that range.
            startDate.set(1990, 0, 1);
            endDate.set(2028, 11, 31);
            new TimePickerBuilder(materialActivity, (date, v) -> onBirthdaySelected(mEditor, date, v))
                    .setTitleText("选择日期")
                    .setDate(selectedDate)
                    .setRangeDate(startDate, endDate)
                    .build().show();
        }
    }

    private void onBirthdaySelected(AvatarUploadManager mEditor, Date date, View v) {
        // The date is formatted with DateFormatUtil's yyyy_MM_dd pattern and saved with type 7,
        // which posts no event.
        String birthday = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, date.getTime());
        if (!TextUtils.isEmpty(birthday) && childInfo != null) {
            childInfo.setBirthday(birthday);
            mEditor.saveChildInfo(childInfo, birthdayView, birthday, 7);
        }
    }

    public void showSexPicker(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo!=null) {
            // selectOption is a holder the listener can write to; only index 0 is ever read.
            List optionsItems = Arrays.asList(getContext().getResources().getStringArray(R.array.children_sex));
            String[] selectOption = new String[optionsItems.size()];
            OptionsPickerView mPicker = new OptionsPickerBuilder(materialActivity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectOption[0] = (String) optionsItems.get(options1);
                    // Only exact matches of the two labels are saved, mapped to gender 0 or 1,
                    // both with type 1. Any other entry does nothing.
                    if (selectOption[0].equals("女")) {
                        childInfo.setGender(0);
                        mEditor.saveChildInfo(childInfo, sexView, selectOption[0], 1);
                    } else if (selectOption[0].equals("男")) {
                        childInfo.setGender(1);
                        mEditor.saveChildInfo(childInfo, sexView, selectOption[0], 1);
                    }
                }
            }).setTitleText("性别").build();
            // The initial position is the index of the current label in the option list. A gender
            // other than 0 or 1 leaves the slot null, and indexOf then gives -1.
            int gender = childInfo.getGender();
            if (gender == 1) {//男
                selectOption[0] = "男";
            } else if (gender == 0) {//女
                selectOption[0] = "女";
            }
            mPicker.setSelectOptions(optionsItems.indexOf(selectOption[0]));
            mPicker.setPicker(optionsItems);
            mPicker.show();
        }
    }

    public void showParentPicker(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo != null) {
            List<String> relation = Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.family_name));
            String[] selectOption = new String[relation.size()];
            OptionsPickerView mPickers = new OptionsPickerBuilder(materialActivity, (options1, option2, options3, v) -> onParentSelected(selectOption, relation, mEditor, options1, option2, options3, v))
                    .setTitleText("与家长关系").build();
            // The stored parent name picks the initial row; a name missing from the family_name
            // array gives index -1.
            selectOption[0] = childInfo.getParentName();
            mPickers.setSelectOptions(relation.indexOf(selectOption[0]));
            mPickers.setPicker(relation);
            mPickers.show();
        }
    }

    private void onParentSelected(String[] selectOption, List<String> relation, AvatarUploadManager mEditor,
                                  int options1, int option2, int options3, View v) {
        // An empty entry in the array is refused with a toast; otherwise the name is saved with
        // type 3.
        selectOption[0] = relation.get(options1);
        if (!TextUtils.isEmpty(selectOption[0])) {
            childInfo.setParentName(selectOption[0]);
            mEditor.saveChildInfo(childInfo, parentView, selectOption[0], 3);
        } else {
            Toaster.showText("请填入修改信息");
        }
    }

    public void showAreaEditDialog(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo!=null) {
            MaterialDialogBuilder mBuilder = new MaterialDialogBuilder(materialActivity);
            View convertView = LayoutInflater.from(AppContextHolder.getInstance().getAppContext()).inflate(R.layout.dialog_modify_item, null, false);
            EditText modifyEd = convertView.findViewById(R.id.dialog_area_ed);
            // Unlike the phone and nickname dialogs, the title is not set here, so the layout's
            // own text shows.
            modifyEd.setText(childInfo.getArea());
            mBuilder.setCustomView(convertView);
            mBuilder.setPositiveButton("确定", view -> saveArea(modifyEd, mEditor, mBuilder, view));
            mBuilder.setCanceledOnTouchOutside(true);
            mBuilder.showOrCreate();
        }
    }

    /**
     * Same flow as savePhone, but type 2 means no event follows a successful save.
     */
    private void saveArea(EditText modifyEd, AvatarUploadManager mEditor, MaterialDialogBuilder mBuilder, View view) {
        String modifyText = modifyEd.getText().toString().trim();
        if (!TextUtils.isEmpty(modifyText)) {
            childInfo.setArea(modifyText);
            mEditor.saveChildInfo(childInfo, areaView, modifyText, 2);
            mBuilder.dismiss();
        } else {
            Toaster.showText("请填入修改信息");
        }
    }

    public void showGradePicker(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo!=null) {
            List<String> grade = Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.grade_name));
            String[] selectOption = new String[grade.size()];
            OptionsPickerView mPickers = new OptionsPickerBuilder(materialActivity, (options1, option2, options3, v) -> onGradeSelected(selectOption, grade, mEditor, options1, option2, options3, v))
                    .setTitleText("学段信息").build();
            // The initial row comes from the stored grade; values missing from grade_name give -1.
            selectOption[0] = childInfo.getGrade();
            mPickers.setSelectOptions(grade.indexOf(selectOption[0]));
            mPickers.setPicker(grade);
            mPickers.show();
        }
    }

    private void onGradeSelected(String[] selectOption, List<String> grade, AvatarUploadManager mEditor,
                                 int options1, int option2, int options3, View v) {
        // Saved with type 4; empty entries are refused with a toast.
        selectOption[0] = grade.get(options1);
        if (!TextUtils.isEmpty(selectOption[0])) {
            childInfo.setGrade(selectOption[0]);
            mEditor.saveChildInfo(childInfo, gradeView, selectOption[0], 4);
        } else {
            Toaster.showText("请填入修改信息");
        }
    }

    public void showNickEditDialog(BaseActivity3 materialActivity, AvatarUploadManager mEditor) {
        if (childInfo!=null) {
            MaterialDialogBuilder mBuilder = new MaterialDialogBuilder(materialActivity);
            View convertView = LayoutInflater.from(AppContextHolder.getInstance().getAppContext()).inflate(R.layout.dialog_modify_item, null, false);
            EditText modifyEd = convertView.findViewById(R.id.dialog_area_ed);
            TextView modifyTitle = convertView.findViewById(R.id.edit_tv);
            modifyTitle.setText("昵称");
            modifyEd.setText(childInfo.getNickName());
            mBuilder.setCustomView(convertView);
            mBuilder.setPositiveButton("确定", view -> saveNick(modifyEd, mEditor, mBuilder, view));
            mBuilder.setCanceledOnTouchOutside(true);
            mBuilder.showOrCreate();
        }
    }

    /**
     * Same flow as savePhone, and type 5 makes a successful save post "event_children_info" here
     * too.
     */
    private void saveNick(EditText modifyEd, AvatarUploadManager mEditor, MaterialDialogBuilder mBuilder, View view) {
        String modifyText = modifyEd.getText().toString().trim();
        if (!TextUtils.isEmpty(modifyText)) {
            childInfo.setNickName(modifyText);
            mEditor.saveChildInfo(childInfo, nickView, modifyText,5);
            mBuilder.dismiss();
        } else {
            Toaster.showText("请填入修改信息");
        }
    }

    private void loadAvatar(String path) {
        // An empty or null path shows the bundled default. Otherwise AppConfig.getFileBrowseUrl
        // turns the path into a URL, with the default used as placeholder and error image.
        if (TextUtils.isEmpty(path)) {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                    .load(AppConfig.getFileBrowseUrl(path))
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .crossFade()
                    .thumbnail(0.3f)
                    .into(avatarView);
        }
    }

    /**
     * Shows the bitmap directly, with no URL lookup.
     */
    public void setAvatarBitmap(Bitmap avatarBitmap) {
        avatarView.setImageBitmap(avatarBitmap);
    }

    /**
     * Deletes plain files in the picture cache folder, where uploadAvatar stages its copies.
     * Subfolders stay, and a missing folder yields a null listing, which is skipped.
     */
    public void clearImageCache() {
        File photoDir = new File(AppConfig.getPictureCachePath());
        File[] files = photoDir.listFiles();
        if (null != files && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
