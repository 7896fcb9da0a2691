package unnamed;

/**
 * The recommended app's type, the nested "goodApplicationType" object of RecommendAppInfo. Nothing
 * reads its fields, so Gson fills none.
 */
public class GoodApplicationType {
}
