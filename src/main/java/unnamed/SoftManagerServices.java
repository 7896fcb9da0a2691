// Finds the software manager service ("soft_manager", the InstalledAppProvider that PageRegistrar registers).
package unnamed;

public class SoftManagerServices {

    /** Null while no module has registered the software manager service. */
    public static SoftManagerApi get() {
        return ServiceLocator.get("soft_manager");
    }
}
