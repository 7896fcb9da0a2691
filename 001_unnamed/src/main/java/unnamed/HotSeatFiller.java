/*
 * Picks default hot-seat apps by resolving intents through the inserter and registering each found
 * component with AppFavorites under a type number. fillHotSeat tries contacts, dialer, camera,
 * messaging and browser in that order, calling putScreenPosition with the next free slot before
 * each attempt. A slot is used up only when an app resolves, and after camera and after messaging
 * the method stops once the count reaches screenCount. Each add method tries a specific intent
 * first and a more general one second.
 */
package unnamed;

import com.soldabex.safe.api.appfavorites.AppFavorites;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

class HotSeatFiller {

    public static void fillHotSeat(FavoriteItemInserter inserter) {
        // For example, contacts resolves (pos 1), the dialer is skipped and camera resolves (pos
        // 2). With screenCount 2, the method returns before messaging and browser.
        int pos = 0;
        inserter.putScreenPosition(0);

        // 默认分类1：联系人
        if (addContactsApp(inserter)) {
            ++pos;
        }
        // 默认分类2：电话
        if (!ManufacturerUtils.getCrashDirectory()) {
            inserter.putScreenPosition(pos);
            if (addDialerApp(inserter)) {
                ++pos;
            }
        }
        // 默认分类3：相机
        inserter.putScreenPosition(pos);
        if (addCameraApp(inserter)) {
            ++pos;
        }
        if (pos >= inserter.screenCount) {
            return;
        }
        // 默认分类4：短信
        inserter.putScreenPosition(pos);
        if (addMessagingApp(inserter)) {
            ++pos;
        }
        if (pos >= inserter.screenCount) {
            return;
        }
        // 默认分类5：浏览器
        inserter.putScreenPosition(pos);
        // The browser's result is not used since nothing follows it.
        addBrowserApp(inserter);
    }

    /**
     * Tries the contacts app category first, then any handler of a bare ACTION_DIAL. The found
     * component is stored as hot-seat type 2 and whitelisted.
     */
    private static boolean addContactsApp(FavoriteItemInserter inserter) {
        ComponentName component;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_CONTACTS);
        if (null != (component = inserter.resolveComponent(intent))) {
            AppFavorites.get().addHotSeatApp(2, component);
            AppFavorites.get().addWhitelist(component);
            return true;
        }
        intent = new Intent(Intent.ACTION_DIAL);
        if (null != (component = inserter.resolveComponent(intent))) {
            AppFavorites.get().addHotSeatApp(2, component);
            AppFavorites.get().addWhitelist(component);
            return true;
        }
        return false;
    }

    /**
     * Tries ACTION_DIAL with a tel: URI, then the ACTION_VIEW intent that Intent.parseUri builds
     * from the same URI. The component is stored as type 1 and whitelisted; any exception is
     * printed and yields false.
     */
    private static boolean addDialerApp(FavoriteItemInserter inserter) {
        try {
            ComponentName component;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(1, component);
                AppFavorites.get().addWhitelist(component);
                return true;
            }
            intent = Intent.parseUri("tel:123", 0);
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(1, component);
                AppFavorites.get().addWhitelist(component);
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries an smsto: view intent first, then the messaging app category. The component is stored
     * as type 3 and whitelisted.
     */
    private static boolean addMessagingApp(FavoriteItemInserter inserter) {
        ComponentName component;
        try {
            Intent intent = Intent.parseUri("smsto:123", 0);
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(3, component);
                AppFavorites.get().addWhitelist(component);
                return true;
            }
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(3, component);
                AppFavorites.get().addWhitelist(component);
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries an http view intent, then the browser category. The component is stored as type 5 and,
     * unlike contacts, dialer and messaging, is not whitelisted.
     */
    private static boolean addBrowserApp(FavoriteItemInserter inserter) {
        ComponentName component;
        try {
            Intent intent = Intent.parseUri("http://www.example.com/", 0);
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(5, component);
                return true;
            }
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_BROWSER);
            if (null != (component = inserter.resolveComponent(intent))) {
                AppFavorites.get().addHotSeatApp(5, component);
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses only the still-image camera action, with no fallback. The component is stored as type 4
     * and is not whitelisted.
     */
    private static boolean addCameraApp(FavoriteItemInserter inserter) {
        ComponentName component;
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (null != (component = inserter.resolveComponent(intent))) {
            AppFavorites.get().addHotSeatApp(4, component);
            return true;
        }
        return false;
    }

}
