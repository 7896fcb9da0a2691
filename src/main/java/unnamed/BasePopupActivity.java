// A screen shown as a small centred popup: the window takes the subclass's width (getPopupSize) and least height (getMinSize).
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BasePopupActivity extends AppCompatActivity {

    public abstract int getPopupSize();

    public abstract int getMinSize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(getPopupSize(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().getDecorView().setMinimumHeight(getMinSize());
    }
}
