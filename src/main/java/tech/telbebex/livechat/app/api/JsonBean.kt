/*
 * Defaults keep every field non-null except area, which may be null when a city lists no areas.
 */
package tech.telbebex.livechat.app.api

/**
 * A province of the province/city/area list (assets/province.json): its cities, each with its
 * areas.
 */
data class JsonBean(var name: String = "", var city: List<City> = ArrayList()) {
    data class City(var name: String = "", var area: List<String>? = null)
}
