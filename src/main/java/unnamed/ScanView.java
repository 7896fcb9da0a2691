// View of UserScanQRCodeActivity: finds the preview surface, the scan frame and the scan line of fragment_zxing_scan.
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.soldabex.safe.R;

public class ScanView extends SkinViewDelegate {

    public SurfaceView previewView;
    public View scanFrameView;
    private ScanResultCallback listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zxing_scan;
    }

    public void setListener(ScanResultCallback listener) {
        this.listener = listener;
        previewView = findView(R.id.capture_preview);
        scanFrameView = findView(R.id.capture_crop_view);
        findView(R.id.capture_mask_tv).setVisibility(View.GONE);
        findView(R.id.capture_picture_tv).setVisibility(View.GONE);
        Toolbar toolbar = findView(R.id.zxing_tool_bar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(v -> ((android.app.Activity) getContext()).finish());
    }

    public SurfaceView getSurfaceView() {
        return previewView;
    }

    public ImageView getScanLineView() {
        return findView(R.id.capture_scan_line);
    }
}
