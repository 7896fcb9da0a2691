/*
 * Volley response listener type with no members of its own; FileUploadRequest requires it.
 */
package unnamed;

public interface JsonListener<T> extends com.android.volley.Response.Listener<T>{}
