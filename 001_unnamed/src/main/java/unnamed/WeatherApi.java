/*
 * Retrofit endpoint that fetches widget weather for a position and an area name.
 */
package unnamed;

import retrofit2.http.GET;
import io.reactivex.Observable;
import retrofit2.http.Query;

public interface WeatherApi {

    /**
     * Both coordinates and the area go in the query string.
     */
    @GET(value = "eversunshine-desktop/weather")
    Observable<ApiResponse<WeatherInfo>> getWidgetWeather(@Query(value = "longitude") double longitude,
                                                            @Query(value = "latitude") double latitude,
                                                            @Query(value = "area") String area);
}
