// Pinyin of Chinese text (Latin letters, no tones), the sort key of app names; through the platform's ICU transliterator.
package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;

public class PinyinUtil {

    private static Transliterator transliterator;

    /** "微信" gives "wei xin"; Latin text stays as it is; null gives "". Before Android 10 the text itself. */
    public static synchronized String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text);
        } catch (Exception e) {
            return text;
        }
    }
}
