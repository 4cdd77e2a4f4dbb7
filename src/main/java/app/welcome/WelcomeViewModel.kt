/*
 * Drives the welcome screen's startup. checkUpgrade asks the server whether the installed version
 * must be upgraded and, when it need not, starts preLoad. preLoad runs four loading jobs
 * concurrently and publishes a percentage as each one is awaited. Loaded data is stored in shared
 * holders such as AppData, CityRepository and SoundSettings rather than in this view model.
 * Outcomes go to the inherited result LiveData: protocol 1 carries forced-upgrade data, and
 * protocol 2 signals a failure. loadAppConfig must set AppData.appConfig before getApkConfig runs,
 * because getApkConfig writes into that object.
 */
package app.welcome

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import androidx.lifecycle.MutableLiveData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import app.logging.Logger
import app.util.ApkInfoHelper
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiExceptionEvent
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.JsonBean
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.AppointConfig
import tech.telbebex.livechat.app.api.other.GetApkConfigRequest
import tech.telbebex.livechat.app.api.other.VersionCheck
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.MyApp
import app.base.BaseViewModel
import app.core.context.AppContext
import app.util.CityRepository
import app.util.ContentEncoder
import app.util.SoundSettings

class WelcomeViewModel : BaseViewModel() {

    /**
     * Holds a percentage from 0 to 100, written only by updateProgress.
     */
    val progress = MutableLiveData<Int>(0)
    val upgradeResult = MutableLiveData<DownloadInfo>()

    /**
     * Reset to 0 at the start of each preLoad and incremented once for each awaited task.
     */
    var completedSteps = AtomicInteger(0)
    /**
     * Set to the number of preLoad tasks before the first progress update, because updateProgress
     * divides by it.
     */
    var totalSteps: Int = 0

    val userRequest = GetRequest()

    /**
     * Integer percentage from the counter: with 4 tasks, the third completion gives 100*3/4 = 75
     * and the fourth gives 100. It uses setValue, which LiveData accepts only on the main thread.
     */
    private fun updateProgress() {
        completedSteps.addAndGet(1)
        Logger.logVerbose("progress: ${(100 * completedSteps.get()) / totalSteps}")
        progress.value = (100 * completedSteps.get()) / totalSteps
    }

    override fun onCleared() {
        isCleared = true
        super.onCleared()
    }

    /*
        检查是否需要强制升级，不需要时预加载数据
     */
    suspend fun checkUpgrade() {
        // Reads the installed versionName, which is sent for the server's version check.
        val info = AppContext.getContext().packageManager.getPackageInfo(AppContext.getContext().packageName, 0)
        val appVersion = ApiProvider.otherApi.getAppVersion(
            VersionCheck(
                versionName = info.versionName, apkInfo = ApkInfoHelper.getApkInfo(AppContext.getContext())
            )
        )
        if (appVersion.isSuccess) {
            // A checkUpgrade() value of 2 or 3 is treated as a forced upgrade, and any other value
            // continues to preLoad. When the request fails, neither branch runs, so nothing is
            // posted and preLoad is not started.
            val checkUpgrade = appVersion.data!!.checkUpgrade()
            if (checkUpgrade == 2 || checkUpgrade == 3) {
                // 强制升级，后续数据加载，不再关心
                result.value = Response.protocol(1, appVersion.data)
                return
            } else {
                // 不需要强制升级
                preLoad()
            }
        }
    }

    suspend fun getApkConfig() {
        val apkInfo = ApkInfoHelper.getApkInfo(AppContext.getContext())
        val response = ApiProvider.otherApi.getApkConfig(
            GetApkConfigRequest(packageName = AppContext.getContext().packageName, inviteUid = apkInfo.inviteUid)
        )

        // On failure, AppData.appConfig is left exactly as loadAppConfig set it.
        if (response.isSuccess) {
            Logger.logVerbose("获取apkConfig完成 ${response.data}")
            // 设置应用配置
            AppData.appConfig!!.let {
                it.appName = response.data!!.appName
                it.upgrade = response.data!!.upgrade
                it.mobConfig = response.data!!.mobConfig
                it.qqAppId = response.data!!.qqAppId
                it.wechatAppId = response.data!!.weChatAppId
                it.wechatSecret = response.data!!.weChatSecret
                it.agreementUrl = response.data!!.agreementUrl
                it.privacyUrl = response.data!!.privacyUrl
            }
        }
    }

    suspend fun getBeautySetting() {
        val response = ApiProvider.otherApi.getBeautySetting()
        Logger.logVerbose("获取美颜配置完成")
        // Null data is ignored, so any earlier beautySetting value is kept.
        if (response.isSuccess && response.data != null) {
            AppData.beautySetting = response.data!!
        }
    }

    suspend fun loadAds() {
        val response = ApiProvider.otherApi.queryAds()
        if (response.isSuccess) {
            // The assertion throws if a successful response carries null data.
            AppData.ads = response.data!!
            Logger.logVerbose("加载广告配置完成 ${AppData.ads}")
        }
    }

    suspend fun loadAppConfig() {
        // 加载应用配置
        val response = ApiProvider.otherApi.getAppConfig()
        if (response.isSuccess) {
            // Replaces the whole config object, so package-specific values exist only after
            // getApkConfig reapplies them below.
            AppData.appConfig = response.data!!
            // 后台未配置appointConfig时使用默认配置
            if (AppData.appConfig!!.appointConfig == null) {
                AppData.appConfig!!.appointConfig = AppointConfig()
            }
            //未配置声网appId
            if(AppData.appConfig!!.agoraAppId.isNullOrEmpty()){
                // Writes a fixed fallback when the server value is null or empty.
                AppData.appConfig!!.agoraAppId="YOUR_AGORA_APP_ID"
            }

            // Awaiting inside coroutineScope makes getApkConfig finish before the log line, and
            // any failure it raises propagates out of loadAppConfig.
            coroutineScope {
                async {
                    //加载apkConfig
                    getApkConfig()
                }.await()
            }
            Logger.logVerbose("加载App配置完成 ${AppData.appConfig}")
        }
    }

    fun preLoad() {
        // Resetting here makes a repeated preLoad count from 0% again instead of passing 100%.
        completedSteps.set(0)
        launchTask(loading = false) {
            coroutineScope {
                try {
                    // Each async block starts as soon as it is created, so all four run
                    // concurrently. The list order only decides the order in which they are
                    // awaited.
                    val tasks = listOf(
                        async {
                            // 加载省市区json
                            val cityRepository = CityRepository.getInstance()
                            val context = AppContext.getContext()
                            cityRepository.listener = null
                            if (!cityRepository.isLoaded) {
                                val lines = StringBuilder()
                                // If reading the asset throws an IOException, the lines read so
                                // far are used. An empty string then fails JSON parsing below.
                                val json = try {
                                    BufferedReader(InputStreamReader(context.assets.open("province.json"))).use { reader ->
                                        while (true) {
                                            val line = reader.readLine() ?: break
                                            lines.append(line)
                                        }
                                    }
                                    lines.toString()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    lines.toString()
                                }
                                val provinces = ArrayList<JsonBean>()
                                // If parsing fails partway, the provinces decoded before the
                                // failure are kept and the rest are skipped.
                                try {
                                    val jsonArray = JSONArray(json)
                                    for (i in 0 until jsonArray.length()) {
                                        provinces.add(
                                            ContentEncoder.decode(jsonArray.optJSONObject(i).toString(), JsonBean::class.java)
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    cityRepository.listener?.onError()
                                }
                                cityRepository.provinceList = provinces
                                // Builds lists parallel to provinceList: cityList gets each
                                // province's city names, and areaList gets one area list per city.
                                // For example, cities A (areas x, y) and B (no areas) add [A, B]
                                // and [[x, y], [""]].
                                for (province in provinces) {
                                    val cities = ArrayList<String>()
                                    val areas = ArrayList<ArrayList<String>>()
                                    for (city in province.city) {
                                        cities.add(city.name)
                                        val cityAreas = ArrayList<String>()
                                        // 没有区县时补一个空项
                                        if (!city.area.isNullOrEmpty()) {
                                            cityAreas.addAll(city.area!!)
                                        } else {
                                            cityAreas.add("")
                                        }
                                        areas.add(cityAreas)
                                    }
                                    cityRepository.cityList.add(cities)
                                    cityRepository.areaList.add(areas)
                                }
                                cityRepository.listener?.onSuccess()
                                cityRepository.listener = null
                                // The flag stops later preLoad calls from parsing again and
                                // appending duplicate entries to cityList and areaList.
                                cityRepository.isLoaded = true
                            }
                            Logger.logVerbose("加载省市区json完成")
                        },
                        async {
                            // 加载音频文件
                            SoundSettings.ringEnabled = MyApp.getSharedPrefs().getBoolean("isSound", true)
                            SoundSettings.vibrateEnabled = MyApp.getSharedPrefs().getBoolean("isVibrate", true)
                            val audioAttributes = AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_SYSTEM).build()
                            // Each preLoad builds a new pool and replaces the previous reference.
                            SoundSettings.soundPool =
                                SoundPool.Builder().setMaxStreams(10).setAudioAttributes(audioAttributes).build()
                            // SoundPool loads the sample asynchronously, so this task can finish
                            // before the sound is ready to play.
                            SoundSettings.soundPool!!.load(AppContext.getContext(), R.raw.call, 1)
                            Logger.logVerbose("记载音频文件完成")
                        },
                        async { loadAds() },
                        async { getBeautySetting() }
                    )
                    // Set after all tasks have started but before the first await, so
                    // updateProgress never divides by zero here.
                    totalSteps = tasks.size

                    // Progress advances in list order, even when a later task finishes first. A
                    // task that threw rethrows its exception at its await.
                    tasks.forEach {
                        it.await()
                        updateProgress()
                    }
                } catch (t: Throwable) {
                    Logger.logException(t)
                    result.value = Response.protocol<Any>(2)
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so setValue on result is allowed. Any API
     * exception event reports the same failure as preLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ApiExceptionEvent) {
        result.value = Response.protocol<Any>(2)
    }
}
