/*
 * Service that receives numeric events, plus activity resume and pause with the context.
 */
package unnamed;

import android.content.Context;

public interface Perception extends Service2 {

    void onEvent(int event);

    void onActivityResume(Context context);

    void onActivityPause(Context context);
}
