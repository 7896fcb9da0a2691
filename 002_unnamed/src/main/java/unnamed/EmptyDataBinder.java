/*
 * Declares no members; it only fixes the BaseViewModel type arguments.
 */
package unnamed;

public class EmptyDataBinder implements BaseViewModel<BaseViewDelegate, Object> {
}
