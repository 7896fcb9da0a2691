// Hears the outcome of decoding a QR code from an image: the ZXing result (null when none was found), its points and the image.
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public interface ScanResultCallback {
    void onScanResult(Result result, ResultPoint[] points, Bitmap bitmap);
}
