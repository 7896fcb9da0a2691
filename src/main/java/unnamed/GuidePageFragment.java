// One page of the permission guide: a title, a message and one or two buttons (the guide's pages fill them in).
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.R;

public abstract class GuidePageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_page_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        bind();
    }

    /** Fills the page; runs on every resume, since the child comes back from the settings pages. */
    protected abstract void bind();

    protected void show(CharSequence title, CharSequence message, int firstWord, View.OnClickListener first,
                        int secondWord, View.OnClickListener second) {
        View root = getView();
        if (root == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.guide_page_title)).setText(title);
        ((TextView) root.findViewById(R.id.guide_page_message)).setText(message);
        Button firstButton = root.findViewById(R.id.guide_page_first_button);
        firstButton.setText(firstWord);
        firstButton.setOnClickListener(first);
        Button secondButton = root.findViewById(R.id.guide_page_second_button);
        secondButton.setVisibility(second == null ? View.GONE : View.VISIBLE);
        if (second != null) {
            secondButton.setText(secondWord);
            secondButton.setOnClickListener(second);
        }
    }

    protected void showPage(Fragment page) {
        if (isAdded()) {
            getFragmentManager().beginTransaction().replace(R.id.layout_container, page).commit();
        }
    }

    /** Opens a settings page; a phone without it gets the app's own details page. */
    protected void openSettings(String action) {
        Intent intent = new Intent(action);
        if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + requireContext().getPackageName())));
        }
    }
}
