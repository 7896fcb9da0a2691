/*
 * Manages a list of APK files: it shows them, tracks which are selected, and installs or deletes
 * the selected ones. apkList is the single list shared with ApkListAdapter. selectedCount is a
 * running count of selected entries that the button labels and the select-all logic depend on, so
 * changes to either are followed by updateButtons and notifyDataSetChanged. nextViewId must run
 * before showApks and the other view-touching methods, because it finds the views and creates the
 * adapter. Deletion runs as a background task that hands finished entries back through a
 * lock-guarded list.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.api.appmanager.model.AppEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App安装包的管理widgetlet.
 *
 */
public class AppManagerFragment extends SkinViewDelegate {
    private RecyclerView recyclerView;
    private Button installButton;
    private Button selectButton;
    private Button deleteButton;
    private ApkListAdapter apkAdapter;
    private View progressView;
    private View bottomView;
    /**
     * The adapter is given this same list instance, so every change here shows up in the list.
     * Each change must be followed by notifyDataSetChanged. The delete task only changes it on the
     * main thread.
     */
    private final ArrayList<AppEntity> apkList = new ArrayList<>();
    /**
     * Counts entries whose isSelected is true. Each method that flips a flag or removes an entry
     * adjusts it by hand; it is never recomputed from the list.
     */
    private int selectedCount = 0;

    @Override
    protected int getLayoutId() {
        return getSkinProxy().getLayoutId("sm_apk_manager_layout");
    }

    @Override
    public void clearViewCache() {
        super.clearViewCache();

        // Only the contents are cleared; the adapter keeps pointing at the same list object.
        apkList.clear();
    }

    public void nextViewId() {
        selectButton = findViewByName("btn_select");
        deleteButton = findViewByName("btn_delete");
        installButton = findViewByName("btn_install");
        recyclerView = findView(android.R.id.list);
        progressView = findView(android.R.id.progress);
        bottomView = findViewByName("bottom_view");

        // The adapter wraps apkList itself, so later clear and addAll calls change what it shows
        // without a new adapter.
        apkAdapter = new ApkListAdapter(apkList);
        recyclerView.setAdapter(apkAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
    }

    // Replace apk list.
    public void showApks(List<AppEntity> list) {
        // The loading view is hidden once results arrive, even when the list is empty.
        progressView.setVisibility(View.GONE);
        apkList.clear();
        apkList.addAll(list);
        updateBottomVisibility();
        updateButtons();
        apkAdapter.notifyDataSetChanged();
    }

    /**
     * Control bottom buttons visibility.
     */
    private void updateBottomVisibility() {
        // An empty list hides the list view as well as the bottom bar.
        if (apkList.size() == 0) {  /* 隐藏底部控件. */
            bottomView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void updateButtons() {
        // The null checks let a layout that lacks one of these buttons still update the others.
        if (installButton != null) {
            installButton.setText(getSkinProxy().getFormattedString("install_apk", selectedCount));
        }
        if (deleteButton != null) {
            deleteButton.setText(getSkinProxy().getFormattedString("delete_apk", selectedCount));
        }
        if (selectButton != null) {
            // When every entry is selected, the toggle offers unselect-all; otherwise it offers
            // select-all. On an empty list 0 equals 0, so it shows unselect-all.
            if (selectedCount == apkList.size()) {
                selectButton.setText(getSkinProxy().getStringValue("un_select_all"));
            } else {
                selectButton.setText(getSkinProxy().getStringValue("select_all"));
            }
        }
    }

    public void onDeleteClick() {
        // With nothing selected, only a toast is shown: no dialog and no task.
        if (selectedCount == 0) {
            toast("没有要删除的应用");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getSkinProxy().getStringValue("app_name"));
        // The message embeds the count; for example, 3 selected asks about deleting these 3
        // packages.
        builder.setMessage(String.format(Locale.getDefault(), "确认要删除这%d个安装包么？", selectedCount));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();

                // Shared flag: the progress dialog's cancel listener sets it, and the background
                // loop reads it before each file.
                final AtomicBoolean cancelled = new AtomicBoolean(false);
                // Selected entries are taken here on the main thread. Deleted ones are handed back
                // through the deleted list and removed from apkList on the main thread.
                final List<AppEntity> pending = new ArrayList<>();
                for (AppEntity entity : apkList) {
                    if (entity.isSelected) {
                        pending.add(entity);
                    }
                }
                // Hand-off list that the background task fills and onProgress drains. Both sides
                // lock on it.
                final List<AppEntity> deleted = new ArrayList<>();
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getSkinProxy().getStringValue("soft_manager_delete_apk_waiting"));
                // Back press can cancel, but a touch outside cannot, so a stray tap does not stop
                // the deletion.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelled.set(true);
                    }
                });
                progressDialog.show();

                Key<Void> task = new Key<Void>() {
                    @Override
                    protected Void getName() throws Exception {
                        // Deletes the files of the entries taken on the main thread. A cancel
                        // stops the loop between files. Files already deleted stay deleted and out
                        // of the list.
                        for (int i = 0; i < pending.size() && !cancelled.get(); i++) {
                            AppEntity entity = pending.get(i);
                            // The entity is recorded as deleted after this call returns.
                            FileUtils.deleteRecursively(new File(entity.appPath));
                            synchronized (deleted) {
                                deleted.add(entity);
                            }
                            // Called once per deleted file. The value passed is 0, and onProgress
                            // ignores its argument.
                            setProgress(0);
                        }
                        return null;
                    }
                };
                task.setCallback(new DatabaseManager<Void>() {
                    @Override
                    public void onProgress(int total) {
                        // Removes each handed-back entry from apkList. selectedCount is lowered
                        // only when the removal succeeded, the entry was selected and the count is
                        // still positive, so a duplicate or already-removed entry cannot push it
                        // below zero.
                        synchronized (deleted) {
                            for (AppEntity entity : deleted) {
                                if (apkList.remove(entity) && entity.isSelected && selectedCount > 0) {
                                    selectedCount--;
                                }
                            }
                            // Clearing inside the lock means an entry the task adds at the same
                            // moment waits for the next drain instead of being lost.
                            deleted.clear();
                        }
                        if (apkAdapter != null) {
                            apkAdapter.notifyDataSetChanged();
                        }
                        updateButtons();
                    }

                    @Override
                    public void onSuccess(Void args) {
                        // A final drain removes entries not yet handed back before the dialog
                        // closes.
                        onProgress(0);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Hides the list and the bottom bar if the deletion emptied the list.
                        updateBottomVisibility();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The drain still runs on error, so files deleted before the failure leave
                        // the list.
                        onProgress(0);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });

                DatabaseWrapper.getDefault().executeTask(task);
            }
        });
        // Cancel only closes the dialog. Nothing is deleted, and the selection is kept.
        builder.setNegativeButton("取消", (dialog1, which1) -> dismissDialog(dialog1, which1));
        builder.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void setOnItemClickListener(ApkListAdapter.OnItemClickListener listener) {
        // Before nextViewId has created the adapter, this does nothing; the listener is not stored
        // for later.
        if (apkAdapter != null) {
            apkAdapter.setOnItemClickListener(listener);
        }
    }

    public void toggleSelectAll() {
        synchronized (apkList) {
            // Follows the same rule as the select button label: if all are selected, clear all,
            // otherwise select all. For example, 2 of 5 selected becomes 5 of 5, and 5 of 5
            // becomes 0.
            if (selectedCount == apkList.size()) {
                for (AppEntity entity : apkList) {
                    entity.isSelected = false;
                }
                selectedCount = 0;
            } else {
                for (AppEntity entity : apkList) {
                    entity.isSelected = true;
                }
                selectedCount = apkList.size();
            }
        }

        if (apkAdapter != null) {
            apkAdapter.notifyDataSetChanged();
        }

        updateButtons();
    }

    // 一键安装所有选中的apk.
    public void installSelected() {
        // Returns with a toast when nothing is selected.
        if (selectedCount == 0) {
            toast("没有要安装的应用");
            return;
        }
        synchronized (apkList) {
            for (AppEntity entity : apkList) {
                if (entity.isSelected) {
                    // The flag is turned off again before each install request, once per selected
                    // entry.
                    GuardFlagService.get().setSettingHooking(false);
                    // Starts one install per selected APK file. With 3 selected, three install
                    // requests are made in list order.
                    ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(), new File(entity.appPath));
                }
            }
        }
    }

    public void removeUninstalled() {
        synchronized (apkList) {
            // Walks backwards so that removing by index does not shift entries still to be
            // checked. For example, with entries 0 to 3 and entry 2 missing on disk, removing 2
            // leaves 0 and 1 in place.
            if (apkList.size() > 0) {
                for (int i = apkList.size() - 1; i >= 0; --i) {
                    AppEntity entity = apkList.get(i);
                    File apkFile = new File(entity.appPath);
                    if (!apkFile.exists()) {
                        // The same guard as the delete path, which keeps selectedCount from going
                        // negative.
                        if (entity.isSelected && selectedCount > 0) {
                            --selectedCount;
                        }
                        apkList.remove(i);
                    }
                }
                if (apkAdapter != null) {
                    apkAdapter.notifyDataSetChanged();
                }
                updateButtons();
                updateBottomVisibility();
            }
        }
    }

    public void findViewCached(int position) {
        // Positions outside the list, such as -1 from a row that is no longer bound, are ignored.
        if (position >= 0 && position < apkList.size()) {
            AppEntity entity = apkList.get(position);
            // Flips the entry's selection and moves selectedCount by one in the same direction, so
            // the count follows the flag change.
            if (entity.isSelected) {
                entity.isSelected = false;
                --selectedCount;
            } else {
                entity.isSelected = true;
                ++selectedCount;
            }

            updateButtons();
            if (apkAdapter != null) {
                apkAdapter.notifyDataSetChanged();
            }
        }
    }
}
