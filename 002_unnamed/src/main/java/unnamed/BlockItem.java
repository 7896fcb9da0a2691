/*
 * Records of blocked events: notifications, apps and calls. They serialize to flat JSON strings
 * and are rebuilt from JSON by the numeric "type" key. The base class holds the shared time and
 * processed flag and writes them along with getType. Each subclass then adds its own fields
 * through writeToJson. Items sort newest first. Notifications from one package compare equal,
 * which lets a caller find the existing one and merge a new arrival into its list of message
 * entries.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BlockItem implements Comparable<BlockItem> {

    private long time;
    private boolean isProcessed;

    /**
     * Package-private no-argument constructor used by the public subclass constructors. The JSON
     * constructor is private but still reachable from the nested subclasses.
     */
    BlockItem() {}

    private BlockItem(JSONObject json) {
        // optLong and optBoolean give 0 and false when a key is missing, so a partial record still
        // loads.
        this.time = json.optLong("time");
        this.isProcessed = json.optBoolean("is_processed");
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("time", this.time);
            json.put("is_processed", this.isProcessed);
            // type is written here so that from can pick the subclass when reading back: 1 is a
            // notification, 2 an app, 3 a call.
            json.put("type", this.getType());
            this.writeToJson(json);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the stack trace is printed and the empty string is returned
            // instead of partial JSON.
            return "";
        }
    }

    public static BlockItem from(JSONObject json) {
        if (json == null) {
            return null;
        }
        // optInt gives 0 for a missing or non-numeric type. Like any other unknown value, 0 falls
        // to the default and yields null.
        switch (json.optInt("type")) {
            case 1:
                return new BlockNotification(json);
            case 2:
                return new BlockApp(json);
            case 3:
                return new BlockCall(json);
            default:
                return null;
        }
    }

    @Override
    public int compareTo(BlockItem blockItem) {
        // Negating reverses the order so later times sort first. With times 200 and 100,
        // Long.compare gives 1, which is negated to -1, placing the 200 item ahead.
        return Long.compare(this.time, blockItem.time) * -1;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isProcessed() {
        return this.isProcessed;
    }

    public abstract int getType();

    abstract void writeToJson(JSONObject json) throws JSONException;

    public static class BlockCall extends BlockItem {

        private String phoneNumber;
        private String phoneName;

        public BlockCall() {}

        /**
         * phone_name is read here, but only the number has a setter.
         */
        private BlockCall(JSONObject json) {
            super(json);
            this.phoneNumber = json.optString("phone_number");
            this.phoneName = json.optString("phone_name");
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        void writeToJson(JSONObject json) throws JSONException {
            json.put("phone_number", this.phoneNumber);
            json.put("phone_name", this.phoneName);
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    public static class BlockApp extends BlockItem {

        private String pkgName;
        private String appName;

        public BlockApp() {}

        private BlockApp(JSONObject json) {
            super(json);
            this.pkgName = json.optString("pkg_name");
            this.appName = json.optString("app_name");
        }

        @Override
        void writeToJson(JSONObject json) throws JSONException {
            json.put("app_name", this.appName);
            json.put("pkg_name", this.pkgName);
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    public static class BlockNotification extends BlockItem {

        private String pkgName;
        private String appName;
        private String title;
        private String content;
        private List<NotificationEntry> entries;

        public BlockNotification() {}

        private BlockNotification(JSONObject json) {
            super(json);
            this.pkgName = json.optString("pkg_name");
            this.appName = json.optString("app_name");
            this.title = json.optString("title");
            this.content = json.optString("content");
            JSONArray jsonArray = json.optJSONArray("messages");
            // messages is read only when it has two or more entries, so a one-element array leaves
            // entries null. This matches writeToJson, which never writes a single-entry list.
            if (jsonArray != null && jsonArray.length() > 1) {
                this.entries = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entryJson = jsonArray.optJSONObject(i);
                    this.entries.add(new NotificationEntry(entryJson));
                }
            }
        }

        @Override
        void writeToJson(JSONObject json) throws JSONException {
            json.put("pkg_name", this.pkgName);
            json.put("app_name", this.appName);
            json.put("title", this.title);
            json.put("content", this.content);
            if (this.entries != null && this.entries.size() > 1) {
                JSONArray jsonArray = new JSONArray();
                for (NotificationEntry e: this.entries) {
                    jsonArray.put(e.toJson());
                }
                json.put("messages", jsonArray);
            }
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Folds a later notification from the same package into this one while holding this
         * object's lock.
         */
        protected void merge(BlockNotification notification) {
            synchronized (this) {
                // On the first merge, this item's own title, content, time and flag become the
                // first entry, so the history keeps the original message.
                if (this.entries == null) {
                    this.entries = new ArrayList<>();
                    NotificationEntry entry = new NotificationEntry();
                    entry.content = this.content;
                    entry.time = this.getTime();
                    entry.title = this.title;
                    entry.isProcessed = this.isProcessed();
                    this.entries.add(entry);
                }
                NotificationEntry entry = new NotificationEntry();
                entry.content = notification.content;
                entry.title = notification.title;
                entry.time = notification.getTime();
                entry.isProcessed = notification.isProcessed();
                this.entries.add(entry);
                // Entries sort oldest first by their own compareTo, unlike items. For example, an
                // existing time of 100 and an incoming 300 give entries [100, 300].
                Collections.sort(this.entries);
                // The item then shows the incoming message, and its time becomes the incoming
                // time, here 300.
                this.setTitle(notification.title);
                this.setContent(notification.content);
                this.setTime(notification.getTime());
            }
        }

        @Override
        public boolean equals(Object o) {
            // Only the package name is compared, so two notifications from one package with
            // different titles or times are equal.
            if (o != null && o instanceof BlockNotification) {
                BlockNotification blockNotification = (BlockNotification) o;
                return TextUtils.equals(this.pkgName, blockNotification.pkgName);
            }
            return false;
        }

        @Override
        public int getType() {
            return 1;
        }

        public static class NotificationEntry implements Comparable<NotificationEntry> {

            private String title;
            private long time;
            private String content;
            private boolean isProcessed;

            public NotificationEntry() {}

            private NotificationEntry(JSONObject json) {
                this.title = json.optString("title");
                this.time = json.optLong("time");
                this.content = json.optString("content");
                this.isProcessed = json.optBoolean("is_processed");
            }

            /**
             * Each entry writes the same four keys that its JSON constructor reads.
             */
            public JSONObject toJson() throws JSONException {
                JSONObject json = new JSONObject();
                json.put("title", this.title);
                json.put("content", this.content);
                json.put("time", this.time);
                json.put("is_processed", this.isProcessed);
                return json;
            }

            @Override
            public int compareTo(NotificationEntry notificationEntry) {
                return Long.compare(this.time, notificationEntry.time);
            }
        }
    }
}
