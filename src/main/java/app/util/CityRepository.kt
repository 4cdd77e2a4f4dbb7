/*
 * A single shared holder reached through getInstance. Other code fills its lists and sets its flag
 * and listener; it loads nothing itself.
 */
package app.util

import tech.telbebex.livechat.app.api.JsonBean

/**
 * The provinces, cities and areas a location is picked from, loaded once at start-up; the three
 * lists are index-aligned (cityList[p] are the cities of provinceList[p], areaList[p][c] the
 * areas of that city).
 */
class CityRepository private constructor() {
    interface Listener {
        fun onSuccess()
        fun onError()
    }

    var listener: Listener? = null
    /**
     * Stays false until set from outside; this class never changes it.
     */
    var isLoaded = false
    var provinceList = ArrayList<JsonBean>()
    val cityList = ArrayList<ArrayList<String>>()
    val areaList = ArrayList<ArrayList<ArrayList<String>>>()

    companion object {
        private val instance = CityRepository()

        @JvmStatic
        fun getInstance(): CityRepository = instance
    }
}
