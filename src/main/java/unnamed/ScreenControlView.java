// The screen-control screen's views: the request panel (refuse/accept) and the session panel (mic, speaker, hang up, volume).
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.R;

public class ScreenControlView extends SkinViewDelegate {

    @Override
    protected int getLayoutId() {
        return R.layout.screen_control_layout;
    }

    public void init() {
        showState(false, true, false);
    }

    public void setClickListener(View.OnClickListener listener, int... ids) {
        setClickListeners(listener, ids);
    }

    /** The microphone level, 0 to 100. */
    public void setVolume(int volume) {
        ProgressBar bar = findView(R.id.screen_control_volume);
        if (bar != null) {
            bar.setProgress(volume);
        }
    }

    public void showState(boolean inControl, boolean micOn, boolean speakerOn) {
        findView(R.id.screen_control_incoming_panel).setVisibility(inControl ? View.GONE : View.VISIBLE);
        findView(R.id.screen_control_session_panel).setVisibility(inControl ? View.VISIBLE : View.GONE);
        ((TextView) findView(R.id.screen_control_title)).setText(inControl ? R.string.screen_control_in_session : R.string.screen_control_request);
        ((TextView) findView(R.id.mike_background_layout)).setText(micOn ? R.string.screen_control_mic_off : R.string.screen_control_mic_on);
        ((TextView) findView(R.id.speaker_background_layout)).setText(speakerOn ? R.string.screen_control_speaker_off : R.string.screen_control_speaker_on);
    }
}
