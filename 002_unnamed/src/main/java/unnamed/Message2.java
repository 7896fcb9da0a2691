package unnamed;

import org.json.JSONObject;

/**
 * Message record passed through the {@link MessageBus}.
 *
 * Fields:
 * <ul>
 *   <li>{@link #name2} — secondary name
 *   <li>{@link #type} — integer type code; listeners filter by this value
 *   <li>{@link #name} — name of the message
 *   <li>{@link #payload} — JSON body
 * </ul>
 */
public class Message2 {

  private String name2;
  private int type;
  private String name;
  private JSONObject payload;

  /**
   * @param name2   secondary name
   * @param type    integer type code matched by {@link MessageListener#accepts(int)}
   * @param name    the message name
   * @param payload the JSON content
   */
  public Message2(String name2, int type, String name, JSONObject payload) {
    this.name2 = name2;
    this.type = type;
    this.name = name;
    // The payload is kept by reference, so every listener shares the same JSONObject.
    this.payload = payload;
  }

  /** Returns the JSON payload. */
  public JSONObject getPayload() {
    return payload;
  }

  /** Returns the integer type code; listeners filter by this field. */
  public int getType() {
    // DefaultMessageBus checks this with accepts() before comparing the key, so a rejected type is
    // never matched by name.
    return type;
  }
}
