// Stand-in for the home-screen framework (not in the first commit): the desktop, the HOME activity. Unbound, it opens the
// login screen; bound, it fills its item table once through the app favorites API, shows the items in a plain grid (hot
// seat, screens, folders, widgets), adds the clock widget, opens the widget list on a long press (a tap there adds the
// widget), and hands each app launch to the off-time block manager and the app restrictions module before starting it.
package com.soldabex.safe.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import com.soldabex.safe.api.appfavorites.AppFavorites;
import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsApi;
import com.soldabex.safe.api.offtime.OffTimeApi;
import com.soldabex.safe.launcher.provider.LauncherProvider;
import com.soldabex.safe.launcher.ui.BubbleTextView;
import com.soldabex.safe.launcher.util.MultiHashMap;
import com.soldabex.safe.module.user.presenter.LoginActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.AlphabeticIndexCompat;
import unnamed.AppWidgetManagerCompat;
import unnamed.DeviceProfile;
import unnamed.DeviceProfileProvider;
import unnamed.IconCache;
import unnamed.LauncherAppHolder;
import unnamed.LauncherAppWidgetInfo;
import unnamed.LoginManager;
import unnamed.OffTimeServices;
import unnamed.SectionKey;
import unnamed.SectionUpdater;
import unnamed.WidgetEntry;
import unnamed.WidgetItemInfo;
import unnamed.WidgetProviderInfo;
import unnamed.WidgetSectionAdapter;

public class Launcher extends Activity {
    private static final long CONTAINER_DESKTOP = -100;
    private static final long CONTAINER_HOTSEAT = -101;
    private static final int REQUEST_BIND_APPWIDGET = 11;

    private final Workspace workspace = new Workspace();
    private LauncherProvider provider;
    private AppWidgetHost appWidgetHost;
    private LinearLayout desktop;
    private int pendingWidgetId;
    private WidgetItemInfo pendingWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        appWidgetHost = new AppWidgetHost(this, 1024);
        provider = new LauncherProvider(this);
        LauncherAppHolder.load(this);
        SQLiteDatabase db = provider.getWritableDatabase();
        if (provider.isCreated()) {
            AppFavorites.get().initDesktop(this, db, new ArrayList<>(), provider);
        }
        desktop = new LinearLayout(this);
        desktop.setOrientation(LinearLayout.VERTICAL);
        desktop.setOnLongClickListener(v -> showWidgetList());
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.addView(desktop);
        setContentView(scroll);
        showItems();
        AppFavorites.get().addClockWidget(this);
    }

    public Workspace getFragmentHost() {
        return workspace;
    }

    public DeviceProfileProvider getDeviceProfile() {
        return DeviceProfileProvider.get();
    }

    public AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /** Places a bound widget on the desktop and has the system send its provider the first update. */
    public void addAppWidget(int appWidgetId, WidgetItemInfo info, AppWidgetHostView hostView, WidgetItemInfo.Adder adder) {
        ContentValues values = new ContentValues();
        values.put("_id", provider.generateNewItemId());
        values.put("container", info.container);
        values.put("screen", info.screen);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", 1);
        values.put("itemType", 4);
        values.put("appWidgetId", appWidgetId);
        values.put("appWidgetProvider", info.provider.flattenToString());
        provider.insertAndCheck(provider.getWritableDatabase(), values);
        sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId}));
        showItems();
    }

    public void setPendingWidget(int appWidgetId, WidgetItemInfo info) {
        pendingWidgetId = appWidgetId;
        pendingWidget = info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_APPWIDGET && pendingWidget != null) {
            if (resultCode == RESULT_OK) {
                addAppWidget(pendingWidgetId, pendingWidget, null, null);
            } else {
                appWidgetHost.deleteAppWidgetId(pendingWidgetId);
            }
            pendingWidget = null;
        }
    }

    private void showItems() {
        desktop.removeAllViews();
        DeviceProfile grid = DeviceProfileProvider.get().grid;
        Map<Long, GridLayout> screens = new TreeMap<>();
        Map<Long, List<ContentValues>> folders = new TreeMap<>();
        LinearLayout hotSeat = new LinearLayout(this);
        List<ContentValues> items = new ArrayList<>();
        try (Cursor cursor = provider.getReadableDatabase().query(LauncherProvider.TABLE, null, null, null,
                null, null, "container, screen, rank, cellY, cellX")) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                items.add(row);
                long container = row.getAsLong("container");
                if (container != CONTAINER_DESKTOP && container != CONTAINER_HOTSEAT) {
                    folders.computeIfAbsent(container, k -> new ArrayList<>()).add(row);
                }
            }
        }
        for (ContentValues row : items) {
            long container = row.getAsLong("container");
            if (container == CONTAINER_HOTSEAT) {
                hotSeat.addView(itemView(row, folders), new LinearLayout.LayoutParams(0, -2, 1));
            } else if (container == CONTAINER_DESKTOP) {
                GridLayout screen = screens.computeIfAbsent(row.getAsLong("screen"), k -> newScreen(grid));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row.getAsInteger("cellY")),
                        GridLayout.spec(row.getAsInteger("cellX"), Math.max(1, row.getAsInteger("spanX")), 1f));
                params.width = 0;
                params.height = cellHeight();
                screen.addView(itemView(row, folders), params);
            }
        }
        for (GridLayout screen : screens.values()) {
            desktop.addView(screen);
        }
        desktop.addView(hotSeat);
    }

    /** A screen keeps all its rows and columns, empty or not. */
    private GridLayout newScreen(DeviceProfile grid) {
        GridLayout screen = new GridLayout(this);
        screen.setColumnCount(grid.cellCountX);
        screen.setOnLongClickListener(v -> showWidgetList());
        for (int i = 0; i < Math.max(grid.cellCountX, grid.cellCountY); i++) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(Math.min(i, grid.cellCountY - 1)),
                    GridLayout.spec(Math.min(i, grid.cellCountX - 1), 1f));
            params.width = 0;
            params.height = cellHeight();
            screen.addView(new Space(this), params);
        }
        return screen;
    }

    private int cellHeight() {
        return getResources().getDisplayMetrics().densityDpi * 96 / 160;
    }

    private View itemView(ContentValues row, Map<Long, List<ContentValues>> folders) {
        if (row.getAsInteger("itemType") == 4) {
            int appWidgetId = row.getAsInteger("appWidgetId");
            return appWidgetHost.createView(this, appWidgetId, AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId));
        }
        BubbleTextView view = new BubbleTextView(this);
        if (row.getAsInteger("itemType") == 2) {
            List<ContentValues> children = folders.get(row.getAsLong("_id"));
            view.applyIcon(getDrawable(android.R.drawable.ic_dialog_dialer), row.getAsString("title"));
            view.setOnClickListener(v -> openFolder(row.getAsString("title"), children));
            return view;
        }
        Intent intent = parseIntent(row);
        Drawable icon;
        try {
            icon = getPackageManager().getActivityIcon(intent);
        } catch (PackageManager.NameNotFoundException e) {
            icon = getPackageManager().getDefaultActivityIcon();
        }
        view.applyIcon(icon, row.getAsString("title"));
        view.setOnClickListener(v -> startItem(intent));
        return view;
    }

    private void openFolder(String title, List<ContentValues> children) {
        List<ContentValues> apps = children == null ? new ArrayList<>() : children;
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).getAsString("title");
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(labels, (dialog, which) -> startItem(parseIntent(apps.get(which)))).show();
    }

    private static Intent parseIntent(ContentValues row) {
        try {
            return Intent.parseUri(row.getAsString("intent"), 0);
        } catch (URISyntaxException e) {
            return new Intent();
        }
    }

    /** Opens an app unless an off-time scene or the app's control rule stops it. */
    private void startItem(Intent intent) {
        ComponentName component = intent.getComponent();
        String pkg = component != null ? component.getPackageName() : intent.getPackage();
        OffTimeApi offTime = OffTimeServices.get();
        if (offTime != null && offTime.getBlockModel() != null
                && offTime.getBlockModel().getAppBlockManager().isBlock(OffTimeApi.BlockAppType.Launcher.setPkgName(pkg))) {
            return;
        }
        AppRestrictionsApi restrictions = AppRestrictions.get();
        if (restrictions != null && restrictions.isBlock(pkg)) {
            return;
        }
        startActivity(intent);
    }

    private boolean showWidgetList() {
        MultiHashMap<SectionKey, WidgetEntry> sections = new MultiHashMap<>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(this).getInstalledProviders()) {
            sections.addToList(new SectionKey(info.provider), new WidgetEntry(info));
        }
        AlertDialog[] dialog = new AlertDialog[1];
        WidgetSectionAdapter adapter = new WidgetSectionAdapter(this, getLayoutInflater(), new IconCache(this),
                new AlphabeticIndexCompat(this), v -> {
                    dialog[0].dismiss();
                    addWidget(((WidgetEntry) v.getTag()).info);
                }, null, new SectionUpdater());
        adapter.attach();
        adapter.setData(sections);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        dialog[0] = new AlertDialog.Builder(this).setView(list).show();
        return true;
    }

    /** A widget picked from the list goes on the first free desktop row, as the clock does: bound now, or once allowed. */
    private void addWidget(AppWidgetProviderInfo providerInfo) {
        DeviceProfile grid = DeviceProfileProvider.get().grid;
        Set<Long> usedRows = new HashSet<>();
        try (Cursor cursor = provider.getReadableDatabase().query(LauncherProvider.TABLE, new String[]{"screen", "cellY"},
                "container=?", new String[]{String.valueOf(CONTAINER_DESKTOP)}, null, null, null)) {
            while (cursor.moveToNext()) {
                usedRows.add(cursor.getLong(0) * grid.cellCountY + cursor.getInt(1));
            }
        }
        long row = 0;
        while (usedRows.contains(row)) {
            row++;
        }
        WidgetItemInfo wi = new WidgetItemInfo(new WidgetProviderInfo(providerInfo));
        wi.container = CONTAINER_DESKTOP;
        wi.screen = row / grid.cellCountY;
        wi.cellY = (int) (row % grid.cellCountY);
        wi.spanX = grid.cellCountX;
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (AppWidgetManagerCompat.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, wi.provider, null)) {
            addAppWidget(appWidgetId, wi, null, wi.getAdder());
        } else {
            wi.getAdder().addTo(this, appWidgetId, wi, REQUEST_BIND_APPWIDGET);
        }
    }

    /** The desktop's items, for the widget lookups of the app favorites API. */
    public class Workspace {
        public void addFragmentListener(boolean recurse, ItemOperator operator) {
            try (Cursor cursor = provider.getReadableDatabase().query(LauncherProvider.TABLE,
                    new String[]{"appWidgetId", "appWidgetProvider"}, "itemType=?", new String[]{"4"}, null, null, null)) {
                while (cursor.moveToNext()) {
                    LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(cursor.getInt(0),
                            ComponentName.unflattenFromString(cursor.getString(1)));
                    if (operator.evaluate(info, null)) {
                        return;
                    }
                }
            }
        }
    }

    public interface ItemOperator {
        boolean evaluate(Object item, View view);
    }
}
