package unnamed;

/**
 * Adds no members; it binds the self type to this class so chained calls keep returning it.
 */
public final class GlideRequestBuilder<TranscodeType>
        extends RequestBuilderBase<GlideRequestBuilder<TranscodeType>, TranscodeType>
{
}
