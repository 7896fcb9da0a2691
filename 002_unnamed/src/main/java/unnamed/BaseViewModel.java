package unnamed;

/**
 * Neither type parameter is used by a member. The Kotlin base screen hands the model its view and
 * then starts it; both do nothing unless overridden.
 */
public interface BaseViewModel<T extends BaseViewDelegate,D extends Object>{
    default void bindView(ViewDelegate view) {
    }

    default void init() {
    }
}
