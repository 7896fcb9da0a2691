/*
 * Ends an incoming call in state 1 when an off-time period is active and the call block manager
 * reports the number as blocked. It then cancels the event.
 */
package unnamed;

class CallEventListener extends EventSubscriber {

    @Override
    public void onEvent(Event event) {
        Object[] args = event.getArgs();
        // Events need three arguments, read as received flag, number and state; shorter events and
        // unreceived calls are ignored.
        if (args == null || args.length < 3) {
            return;
        }

        boolean received = (boolean) args[0];
        if (!received) {
            return;
        }

        // 电话号码
        String number = (String) args[1];
        // 状态
        int state = (int) args[2];

        // 这里只是拦截接到的电话
        if (1 == state) {
            if (OffTimeServices.get().isOffTiming()) {
                if (OffTimeServices.get().getBlockModel().getCallBlockManager().isBlock(number)) {
                    // 拦截来电
                    TelephonyUtil.endCall();
                    // 停止广播分发
                    event.cancel();
                }
            }
        }
    }

    @Override
    public String getKey() {
        return "event_name_call_receiver";
    }
}
