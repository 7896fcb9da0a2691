package unnamed;

/**
 * 文件上传数据时的通讯监听器。
 */

public interface JsonListener2<T> extends com.android.volley.Response.Listener<T> {

}
