package unnamed;

/**
 * 定位模块对外提供的功能接口
 */
public interface LocationApi3 extends Service2 {

    /**
     * 注册定位Handler
     *
     * @param handler 定位Handler
     */
    void registerLocationHandler(LocationHandler handler);


    /**
     * 取消注册定位Handler
     *
     * @param handler 定位Handler
     */
    void unregisterLocationHandler(LocationHandler handler);

    /**
     * 发起一次定位请求
     *
     * @param command 命令
     */
    void requestLocation(String command);

    /**
     * 定位信息回调类
     */
    interface LocationHandler {

        /**
         * Called for a handler added through registerLocationHandler.
         */
        void onBDLocation(LocationInfo location);

        /**
         * Command string this handler reports; requestLocation also takes one.
         */
        String getHandleCommand();
    }
}
