// Fetches the app control rules and the usable-time rules from the server (AppControlController).
package unnamed;

public interface ControlRuleController {
    void syncControlRule();

    void synTimeRule();
}
