/*
 * Shows toasts through one ToastController whose main-looper Handler owns a single reused Toast,
 * so callers on any thread only post messages. The constructor posts MSG_CREATE before any show
 * request, so the Toast exists when MSG_PROCESS arrives. Each request then sets its text and
 * duration. Mode 2 re-shows the toast every 3000 ms until another request or TOAST_DELAY_MESSAGE
 * clears the queue.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class Toaster {

	public static void showResource(int stringId) {
		ToastController controller = getController();
		// Resolved on the caller's thread; showResourceWithMode instead passes the id for the
		// toast to resolve.
		String content = AppContextHolder.getInstance().getSkin().getString(stringId);
		controller.showText(content);
	}

	public static void showText(CharSequence message) {
		getController().showText(message);
	}

	public static void showResourceWithMode(int stringId, int mode) {
		ToastController controller = getController();
		controller.showWithMode(stringId, mode);
	}

	private static ToastController getController() {
		return ToastController.INSTANCE;
	}

	static class ToastController {

		private static final int TOAST_DELAY = 3000;

		// Mode that keeps re-showing the toast every TOAST_DELAY ms
		private static final int MODE_REPEATING = 2;

		private Toast toast;
		public static ToastController INSTANCE;

		static {
			INSTANCE = new ToastController();
		}

		private static final int MSG_CREATE = 0xF01;
		private static final int MSG_PROCESS = MSG_CREATE + 1;

		private static final int TOAST_DELAY_MESSAGE = MSG_PROCESS + 1;
		private Handler handler = new Handler(Looper.getMainLooper()) {

			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_CREATE) {
					toast = Toast.makeText(AppContextHolder.getInstance().getAppContext(), "",
							Toast.LENGTH_LONG);
				} else if (msg.what == MSG_PROCESS) {
					if (toast == null) {
						return;
					}
					Bundle intent = msg.getData();
					if (intent == null) {
						return;
					}
					Object textObject = intent.get("message");
					if (textObject == null) {
						return;
					}
					try {
						// An Integer is taken as a string resource id; an unknown id is printed
						// and the old text stays.
						if (textObject instanceof Integer) {
							toast.setText(Integer.class.cast(textObject));
						} else if (textObject instanceof CharSequence) {
							toast.setText(CharSequence.class.cast(textObject));
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					// Any value other than 2 goes to setDuration as a Toast duration.
					int mode = intent.getInt("mode", Toast.LENGTH_LONG);
					if (mode == MODE_REPEATING) {
						toast.setDuration(Toast.LENGTH_LONG);
						toast.show();
						// A copy is needed because msg is recycled after handleMessage returns;
						// posting it again as MSG_PROCESS repeats the show.
						Message delayMsg = Message.obtain();
						delayMsg.copyFrom(msg);
						handler.sendMessageDelayed(delayMsg, TOAST_DELAY);
					} else {
						// Clearing pending MSG_PROCESS messages ends any repeating cycle.
						handler.removeMessages(MSG_PROCESS);
						toast.setDuration(mode);
						toast.show();
					}
				} else if (msg.what == TOAST_DELAY_MESSAGE) {
					handler.removeMessages(MSG_PROCESS);
					if (toast != null) {
						toast.cancel();
					}
				}
			}
		};

		ToastController() {
			// The handler field is initialised before this body runs, so the message has a target.
			handler.obtainMessage(MSG_CREATE).sendToTarget();
		}

		public void showText(CharSequence message) {
			Message msg = handler.obtainMessage(MSG_PROCESS);
			Bundle bundle = new Bundle();
			bundle.putCharSequence("message", message);
			bundle.putInt("mode", Toast.LENGTH_LONG);
			msg.setData(bundle);
			msg.sendToTarget();
		}

		public void showWithMode(int stringId, int mode) {
			Message msg = handler.obtainMessage(MSG_PROCESS);
			Bundle bundle = new Bundle();
			bundle.putInt("message", stringId);
			bundle.putInt("mode", mode);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}
}
