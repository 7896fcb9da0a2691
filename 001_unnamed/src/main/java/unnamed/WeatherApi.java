package unnamed;

public interface WeatherApi {

    /**
     * Longitude and latitude go as doubles, plus an area name, all as query parameters.
     */
    @HttpGet(value = "eversunshine-desktop/weather")
    Observable2<ApiResponse2<WeatherInfo>> getWidgetWeather(@QueryParam(value = "longitude") double longitude,
                                                            @QueryParam(value = "latitude") double latitude,
                                                            @QueryParam(value = "area") String area);
}
