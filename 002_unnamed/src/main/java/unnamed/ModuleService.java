/*
 * Marker service type that adds nothing to the getName contract of Service2.
 */
package unnamed;

public interface ModuleService extends Service2 {
}
