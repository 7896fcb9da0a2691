/*
 * Displays and edits a child profile from LoginManager. initViews finds the rows, fills the
 * nickname with a placeholder fallback and loads the avatar, while refreshChildInfo re-reads the
 * model into the rows. Each show method opens a text dialog or option picker prefilled from
 * childModel and, on a non-empty choice, hands the model, the row to update, the value and an
 * integer code to AvatarUploader.saveNickname. Every editor returns at once when no child model is
 * loaded.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.ui.RoundImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Profile screen for the child model from LoginManager.getInstance(). Every edit dialog and picker writes to
 * that model, then calls saveNickname.
 */
public class MyMaterialActivity2 extends SkinViewDelegate {

    private RoundImageView avatarView;

    private TextView nickView;
    private TextView birthdayView;
    private TextView sexView;
    private TextView areaView;
    private TextView gradeView;
    /**
     * Public copy of the model's nickname, refreshed on each refreshChildInfo call.
     */
    public String nickname;
    private TextView parentView;
    private TextView phoneView;
    private TextView telephoneView;
    /**
     * Re-read in initViews and refreshChildInfo; each editor mutates this object before saving it.
     */
    private ChildInfo childModel;

    public void initViews(AppCompatActivity activity) {
        initToolbar(activity);
        nickView = findView(R.id.my_nick);
        phoneView = findView(R.id.my_phone);
        areaView = findView(R.id.my_area);
        gradeView = findView(R.id.my_grade);
        parentView = findView(R.id.my_parent);
        avatarView = findView(R.id.my_material_img_header);
        telephoneView = findView(R.id.my_material_telephone);
        childModel = LoginManager.getInstance().getChildModel();
        if (childModel != null) {
            if (!TextUtils.isEmpty(childModel.getNickName())) {
                nickView.setText(childModel.getNickName());
                telephoneView.setText(childModel.getNickName());
            } else {
                // A blank nickname puts this fixed placeholder in both the nickname and telephone
                // rows; refreshChildInfo later skips empty values, so the placeholder stays.
                nickView.setText("小海螺");
                telephoneView.setText("小海螺");
            }
        }
        // Runs after the rows are found and also looks up birthdayView and sexView, which the
        // birthday and sex editors pass to saveNickname.
        refreshChildInfo();
        String avatarId = LoginManager.getInstance().getAvatarId();
        loadAvatar(avatarId);
    }

    /**
     * Returns the telephone row's view, which this screen fills with the nickname, not the phone
     * number.
     */
    public TextView nextViewId() {
        return findView(R.id.my_material_telephone);
    }

    public void refreshChildInfo() {
        // With no model the method returns before finding birthdayView and sexView; the editors
        // stop on the same null field, so they never reach those views unset.
        childModel = LoginManager.getInstance().getChildModel();
        if (childModel == null) return;
        birthdayView = findView(R.id.my_birthday);
        sexView = findView(R.id.my_sex);
        findView(R.id.line_view);
        nickname = childModel.getNickName();
        setTextIfNotEmpty(childModel.getNickName(), nickView);
        setTextIfNotEmpty(childModel.getPhoneNo(), phoneView);
        setTextIfNotEmpty(childModel.getNickName(), telephoneView);
        setTextIfNotEmpty(childModel.getBirthday(), birthdayView);
        // Area and grade are only written when non-empty, and the parent row only when the name is
        // non-null and non-empty.
        if (!TextUtils.isEmpty(childModel.getArea())) {
            setTextIfNotEmpty(childModel.getArea(), areaView);
        }
        if (!TextUtils.isEmpty(childModel.getGrade())) {
            setTextIfNotEmpty(childModel.getGrade(), gradeView);
        }

        if (childModel.getParentName() != null) {
            setTextIfNotEmpty(childModel.getParentName(), parentView);
        }

        // Gender 0 and 1 select the two labels; any other value leaves the sex row unchanged.
        switch (childModel.getGender()) {
            case 0:
                sexView.setText("女");
                break;
            case 1:
                sexView.setText("男");
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text keeps the row's current text, so missing fields never blank a row.
     */
    private void setTextIfNotEmpty(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Container ids of the rows in screen order, header first and phone last.
     */
    public int[] getLayoutIds() {
        return new int[]{R.id.header_layout, R.id.nick_layout, R.id.birthday_layout, R.id.sex_layout, R.id.area_layout
                , R.id.grade_layout, R.id.parent_layout, R.id.phone_layout};
    }

    private void initToolbar(final AppCompatActivity activity) {
        Toolbar toolbar = findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // The back icon only finishes the activity.
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        toolbar.setNavigationOnClickListener(v ->
                closeActivity(activity, v)
        );
    }

    private static void closeActivity(AppCompatActivity activity, View v) {
        activity.finish();
    }


    /**
     * Opens the shared modify dialog labelled for the phone number with a numeric keyboard,
     * prefilled with the stored number; code 5 is sent to saveNickname.
     */
    public void showPhoneDialog(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        final DialogBuilder dialog = new DialogBuilder(activity);
        LayoutInflater inflate = LayoutInflater.from(AppContextHolder.getInstance().getAppContext());
        View view = inflate.inflate(R.layout.dialog_modify_item, null, false);
        final EditText editView = view.findViewById(R.id.dialog_area_ed);
        TextView editTv = view.findViewById(R.id.edit_tv);
        editTv.setText("手机号");
        editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        editView.setText(childModel.getPhoneNo());
        dialog.setContentView(view);
        dialog.setPositiveButton("确定", v -> {
            String phone = editView.getText().toString().trim();

            // An empty trimmed entry only shows a toast, leaving the dialog open for another try.
            if (!TextUtils.isEmpty(phone)) {
                childModel.setPhoneNo(phone);
                avatarUploader.saveNickname(childModel, phoneView, phone, 5);
                dialog.dismiss();
            } else {
                Toaster.showText("请填入修改信息");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog();
    }

    public void showBirthdayPicker(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        // The picker opens on today's date within 1 January 1990 to 31 December 2028; Calendar
        // months are zero-based, so month 11 is December.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        endDate.set(2028, 11, 31);
        new TimePickerBuilder(
                activity, (date, v) -> {
            // The picked date is stored as a year-month-day string and saved with code 7;
            // childModel is re-checked because refreshChildInfo may have reloaded it as null while
            // the picker was open.
            String birthday = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, date.getTime());
            if (!TextUtils.isEmpty(birthday) && childModel != null) {
                childModel.setBirthday(birthday);
                avatarUploader.saveNickname(childModel, birthdayView, birthday, 7);
            }
        }
        ).setTitleText("选择日期").setDate(selectedDate).setRangeDate(startDate, endDate).build().show();
    }

    public void showSexPicker(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        // Options come from the children_sex array; a choice is saved with code 1 only when it
        // equals one of the two gender labels, otherwise nothing happens.
        List<String> sexList = Arrays.asList(getContext().getResources().getStringArray(R.array.children_sex));
        // Only index 0 is used, as a holder the listener can write to.
        final String[] sex = new String[sexList.size()];
        OptionsPickerView singlePicker = new OptionsPickerBuilder(
                activity, (options1, options2, options3, v) -> {
            sex[0] = sexList.get(options1);
            if (sex[0].equals("女")) {
                childModel.setGender(0);
                avatarUploader.saveNickname(childModel, sexView, sex[0], 1);
            } else if (sex[0].equals("男")) {
                childModel.setGender(1);
                avatarUploader.saveNickname(childModel, sexView, sex[0], 1);
            }
        }
        ).setTitleText("性别").build();
        // Preselects the current gender's label; for any other gender value sex[0] stays null and
        // indexOf gives -1.
        int gender = childModel.getGender();
        if (gender == 1) {
            sex[0] = "男";
        } else if (gender == 0) {
            sex[0] = "女";
        }
        singlePicker.setSelectOptions(sexList.indexOf(sex[0]));
        singlePicker.setPicker(sexList);
        singlePicker.show();
    }

    public void showParentPicker(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        // Options come from the family_name array, loaded through the application context.
        List<String> parentList = Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.family_name));
        final String[] parent = new String[parentList.size()];
        OptionsPickerView singlePicker = new OptionsPickerBuilder(
                activity, (options1, options2, options3, v) -> {
            parent[0] = parentList.get(options1);
            // A blank option shows a toast instead of saving; a non-empty one is saved with code
            // 3.
            if (!TextUtils.isEmpty(parent[0])) {
                childModel.setParentName(parent[0]);
                avatarUploader.saveNickname(childModel, parentView, parent[0], 3);
            } else {
                Toaster.showText("请填入修改信息");
            }
        }
        ).setTitleText("与家长关系").build();
        // The stored parent name preselects its option; a name missing from the array gives index
        // -1.
        parent[0] = childModel.getParentName();
        singlePicker.setSelectOptions(parentList.indexOf(parent[0]));
        singlePicker.setPicker(parentList);
        singlePicker.show();
    }

    /**
     * Same dialog flow as the phone editor, but the label is left as inflated and the field keeps
     * its layout input type; the area is saved with code 2.
     */
    public void showAreaDialog(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        final DialogBuilder dialog = new DialogBuilder(activity);
        LayoutInflater inflate = LayoutInflater.from(AppContextHolder.getInstance().getAppContext());
        View view = inflate.inflate(R.layout.dialog_modify_item, null, false);
        final EditText editView = view.findViewById(R.id.dialog_area_ed);
        editView.setText(childModel.getArea());
        dialog.setContentView(view);
        dialog.setPositiveButton("确定", v -> {
            String area = editView.getText().toString().trim();

            if (!TextUtils.isEmpty(area)) {
                childModel.setArea(area);
                avatarUploader.saveNickname(childModel, areaView, area, 2);
                dialog.dismiss();
            } else {
                Toaster.showText("请填入修改信息");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog();
    }

    public void showGradePicker(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        // Grades come from grade_name; a non-empty choice is saved with code 4, and the stored
        // grade preselects its option or gives -1 when absent.
        List<String> gradeList = Arrays.asList(AppContextHolder.getInstance().getAppContext().getResources().getStringArray(R.array.grade_name));
        final String[] grade = new String[gradeList.size()];
        OptionsPickerView singlePicker = new OptionsPickerBuilder(
                activity, (options1, options2, options3, v) -> {
            grade[0] = gradeList.get(options1);
            if (!TextUtils.isEmpty(grade[0])) {
                childModel.setGrade(grade[0]);
                avatarUploader.saveNickname(childModel, gradeView, grade[0], 4);
            } else {
                Toaster.showText("请填入修改信息");
            }
        }
        ).setTitleText("学段信息").build();
        grade[0] = childModel.getGrade();
        singlePicker.setSelectOptions(gradeList.indexOf(grade[0]));
        singlePicker.setPicker(gradeList);
        singlePicker.show();
    }

    /**
     * Nickname edits use code 5 and update only nickView; the telephone row, which also shows the
     * nickname, changes on the next refreshChildInfo.
     */
    public void showNickDialog(final AppCompatActivity activity, final AvatarUploader avatarUploader) {
        if (childModel == null) return;
        final DialogBuilder dialog = new DialogBuilder(activity);
        LayoutInflater inflate = LayoutInflater.from(AppContextHolder.getInstance().getAppContext());
        View view = inflate.inflate(R.layout.dialog_modify_item, null, false);
        final EditText editView = view.findViewById(R.id.dialog_area_ed);
        TextView editTv = view.findViewById(R.id.edit_tv);
        editTv.setText("昵称");
        editView.setText(childModel.getNickName());
        dialog.setContentView(view);
        dialog.setPositiveButton("确定", v -> {
            String nick = editView.getText().toString().trim();
            if (!TextUtils.isEmpty(nick)) {
                childModel.setNickName(nick);
                avatarUploader.saveNickname(childModel, nickView, nick, 5);
                dialog.dismiss();
            } else {
                Toaster.showText("请填入修改信息");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog();
    }

    /**
     * An empty avatar id shows the default image; otherwise Glide loads the file-browse URL for
     * the id with the default as placeholder and error image, no animation, and a 30 percent
     * thumbnail first.
     */
    private void loadAvatar(String code) {
        if (TextUtils.isEmpty(code)) {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            GlideRequestsHelper
                    .getGlideRequests(AppContextHolder.getInstance().getAppContext())
                    .load(AppConfig.getFileBrowseUrl(code))
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .dontAnimate()
                    .thumbnail(0.3f)
                    .into(avatarView);
        }
    }

    /**
     * Sets a decoded bitmap directly, without Glide or an avatar id.
     */
    public void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_material;
    }

    /**
     * Deletes only plain files directly in the picture cache folder, leaving subfolders; listFiles
     * gives null for a missing path or non-directory, which returns early like an empty folder.
     */
    public void clearAvatarCache() {
        File filePath = new File(AppConfig.getPictureCachePath());
        File[] files = filePath.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
