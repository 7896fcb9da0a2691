/*
 * Weather reply with a condition code, condition text and temperature, all strings; toString
 * prints it as JSON through the shared Gson.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class WeatherInfo {

    @Expose
    private String condCode;

    @Expose
    private String condTxt;

    @Expose
    private String temperature;

    public String getTemperature() {
        return temperature;
    }

    public String getCondCode() {
        return condCode;
    }

    public String getCondTxt() {
        return condTxt;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
