// The login screens' prompt to accept the service and privacy agreements: agreeing calls back, declining only closes it.
package unnamed;

import android.app.Activity;

import com.soldabex.safe.R;

public class AgreementDialog {

    public interface Callback {
        void onAgree();
    }

    public static void show(Activity activity, Callback callback) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.agreement_dialog_title)
                .setMessage(R.string.agreement_dialog_message)
                .setNegativeButton(R.string.agreement_disagree, v -> builder.dismiss())
                .setPositiveButton(R.string.agreement_agree, v -> {
                    builder.dismiss();
                    callback.onAgree();
                });
        builder.showDialog();
    }
}
