/*
 * Plain settings holder filled by CircleIndicator2.parseConfig; -1 sizes mean unset, and spare
 * left at 0 means the selected drawable is reused.
 */
package unnamed;

import android.view.Gravity;

import com.soldabex.safe.R;

public class IndicatorConfig {

	int width = -1;
	int height = -1;
	int margin = -1;

	int selectedAnimatorRes = R.animator.scale_with_alpha;
	int unselectedAnimatorRes = 0;

    int selectedDrawableRes = R.drawable.white_radius;
	int spare;

	int orientation = 0;

	int gravity = Gravity.CENTER;

	IndicatorConfig() {
	}
}
