// The push listener of ControlModule: a command pushed by the parent's side makes the control and time rules sync again.
package unnamed;

public class AppControlPushHandler implements ActionBus.DispatchListener {
    @Override
    public void onEvent(String bus, Action action) {
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        ControlRuleController controller = SyncRegistry.get().getSync().getController();
        controller.syncControlRule();
        controller.synTimeRule();
    }
}
