package unnamed;

/**
 * Marker interface; neither type parameter is used by a member.
 */
public interface BaseViewModel<T extends BaseViewDelegate,D extends Object>{
}
