/*
 * Exercises the Me tab's view models, jobs and screens under Robolectric against an in-process
 * Backend. JUnit builds a new test instance for every test, so each test starts its own Backend
 * and shuts it down afterwards. signIn points ApiProvider at that backend and makes the signed-in
 * account the current user, so every later API call acts as that account until the next signIn.
 * Asynchronous work is awaited by idling the main looper in until. Screen tests click bound views,
 * follow started intents with opened and then read the backend store.
 */
package app.profile

import android.os.Looper.getMainLooper
import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import app.chat.event.WebSocketManager
import app.ui.binding.DepositBinding
import app.ui.binding.ProfileFragmentBinding
import app.ui.binding.ActivitySettingsBindingImpl
import app.util.CityRepository
import app.util.PermissionRequester
import com.yalantis.ucrop.UCropActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import tech.telbebex.livechat.app.MainActivity
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.me.UserProfileActivity
import tech.telbebex.livechat.app.money.DepositActivity
import tech.telbebex.livechat.app.money.SociatyApplyActivity
import tech.telbebex.livechat.app.social.chat.ChatActivity
import tech.telbebex.livechat.app.other.SettingsActivity
import tech.telbebex.livechat.app.other.WelcomeActivity
import app.base.BaseViewModel
import app.base.ViewModelFactory
import app.ui.binding.ActivityMyPhotoBinding
import app.ui.binding.ActivityNotifyBinding
import app.util.SoundSettings
import app.main.client.core.viewmodel.VerifyDataSubmit
import app.social.WatchViewModel
import app.welcome.BlacklistViewModel
import app.welcome.CancelAccountTask
import app.welcome.FeedbackSaveCoroutine
import app.welcome.FeedbackViewModel
import app.welcome.InformSubmitCoroutine
import app.welcome.InformViewModel
import app.welcome.LogoutJob
import app.welcome.SettingsViewModel
import app.welcome.loadBlacklist
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Backend
import server.money
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.liver.SetPriceRequest
import tech.telbebex.livechat.app.api.liver.VerifyRequest
import tech.telbebex.livechat.app.api.social.BlacklistRequest
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.api.user.GetHomeDataRequest
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.MyApp
import tech.telbebex.livechat.app.me.MyPhotoActivity
import tech.telbebex.livechat.app.other.NotifyActivity
import tech.telbebex.livechat.app.social.VerifyActivity
import tech.telbebex.livechat.app.social.InviteViewModel
import tech.telbebex.livechat.app.social.RankViewModel

/** The Me tab's jobs through their view models and jobs, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class MeTest {
    /**
     * Started as a field initializer, so every test method gets a fresh server and store, and stop
     * shuts it down after the test.
     */
    private val backend = Backend().start()

    /**
     * Returns the signed-in user and also stores it in AppData.currentUser. Calling it again
     * switches accounts, and tests use this to act first as one user and then as another.
     */
    private fun signIn(phone: String): User = runBlocking {
        ApiProvider.baseUrl = backend.url
        // Drops the previous account's cookies so that the new sign-in's session is the only one
        // ApiProvider sends.
        ApiProvider.clearCookies()
        AppData.appConfig = backend.store.appConfig
        // The !! makes a failed sign-in throw here instead of later. The code and password are the
        // ones every fixture account in the backend store is signed in with.
        ApiProvider.userApi.signIn(SignInRequest(1, phone, "123456")).data!!.also { AppData.currentUser = it }
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Polls up to 250 times, idling the main looper before each check and sleeping 20 ms after a
     * miss, so a condition gets roughly five seconds plus idle time before the AssertionError.
     */
    private fun until(done: () -> Boolean) {
        repeat(250) {
            // Idling runs posted main-thread work, such as LiveData updates, so they become
            // visible to done().
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds view models through the same ViewModelFactory the app uses rather than constructing
     * them directly.
     */
    private fun <VM : BaseViewModel> create(type: Class<VM>): VM = ViewModelFactory.create(type)

    /** Runs block on vm and waits until it has finished. */
    private fun BaseViewModel.run(block: suspend () -> Any?) {
        // Set only after block returns, so an exception inside block leaves it false and the wait
        // ends in the timeout error.
        var done = false
        launchTask(false) { block(); done = true }
        until { done }
    }

    @Test
    fun theProfileShowsTheUserAndALiverSetsPricesAndCallSwitches() {
        signIn("13800000001")
        val vm = create(ProfileViewModel::class.java)
        vm.loadUser()
        // loadUser is asynchronous, so the test waits for userData to be filled before reading it.
        until { vm.userData.value != null }
        assertEquals("阿明", vm.userData.value!!.nickname)
        // only a liver sets prices
        vm.run { assertEquals(1, ApiProvider.liverApi.setVideoPrice(SetPriceRequest(200)).code) }

        signIn("13900000000")
        // The actions are invoked directly inside run; the assertions after them read the view
        // model's userData, which the actions update.
        vm.run { VideoSwitchAction(vm, false)() }
        assertFalse(vm.userData.value!!.receiveVideo)
        vm.run { VoiceSwitchAction(vm, false)() }
        assertFalse(vm.userData.value!!.receiveVoice)
        // Picks the third entry of the backend's configured video prices, which is a value the
        // server accepts.
        vm.run { ApiProvider.liverApi.setVideoPrice(SetPriceRequest(backend.store.appConfig.videoPrices[2])) }
        // Code 1 again means the price of 7 is rejected, so after the reload the voice price
        // remains 100.
        vm.run { assertEquals(1, ApiProvider.liverApi.setVoicePrice(SetPriceRequest(7)).code) }
        vm.loadUser()
        // Waits on the new video price, because loadUser replaces userData asynchronously and the
        // old value is still non-null.
        until { vm.userData.value!!.videoPrice == backend.store.appConfig.videoPrices[2] }
        assertEquals(100, vm.userData.value!!.voicePrice)
    }

    @Test
    fun aLiverSubmitsTheVerificationOnce() {
        val me = signIn("13900000001")
        val screen = Robolectric.buildActivity(VerifyActivity::class.java).setup().get()
        val vm = screen.viewModel
        // The screen loads its data on creation, and photos are picked only after loading has
        // finished.
        until { vm.loadingLive.value == false }
        (1..3).forEach { screen.pickPhoto(it) }
        vm.request.wechatId = "wx_me"
        // pickPhoto uploads in the background; submitting only once all three photo keys are in
        // the backend's uploads keeps the request complete.
        until { vm.request.run { listOf(photo, idPhoto1, idPhoto2) }.all { it in backend.store.money.uploads } }
        vm.run { VerifyDataSubmit(vm)() }
        // A first submission gets protocol 2 and leaves the stored verification in STATE_NEW.
        assertEquals(2, vm.result.value!!.protocol)
        assertEquals(VerifyRequest.STATE_NEW, backend.store.verifies[me.id]!!.state)
        // under review: refused, and the request is editable again
        val sent = vm.result.value
        // Marks the request as already under review, so the second submission is refused without
        // producing a new result.
        vm.request.state = VerifyRequest.STATE_NEW
        vm.run { VerifyDataSubmit(vm)() }
        assertSame(sent, vm.result.value)
        assertEquals(0, vm.request.state)
    }

    @Test
    fun visitorsAndTheWatchListOfAUser() {
        val liver = signIn("13900000002")
        val boy = signIn("13800000001")
        val vm = create(WatchViewModel::class.java)
        vm.run {
            // Opening the liver's home data records a visit by the signed-in account, and the gift
            // gives it a watch-list score.
            ApiProvider.userApi.getHomeData(GetHomeDataRequest(liver.id))
            ApiProvider.socialApi.sendGift(SendGiftRequest(liver.id).also { it.giftId = 2; it.count = 2 })
        }
        vm.load(liver.id)
        // Both the list and the loaded user must be present before the single entry is checked.
        until { vm.data.value != null && vm.user != null }
        assertEquals(boy.id, vm.data.value!!.single().fromUser!!.id)
        assertEquals(198, vm.data.value!!.single().score)
        signIn("13900000002")
        vm.run {
            // Only the liver's own session is used to read that liver's visits, so the test signs
            // back in as the liver first.
            val visits = ApiProvider.socialApi.queryVisits(tech.telbebex.livechat.app.api.PageRequest(liver.id)).data!!
            assertEquals(listOf(boy.id), visits.map { it.fromUser!!.id })
        }
    }

    @Test
    fun logoutEndsTheSessionAndAccountDeletionClosesTheAccount() {
        signIn("13800000002")
        val vm = create(SettingsViewModel::class.java)
        vm.run { LogoutJob(vm)() }
        // Logout ends with protocol 1, and the old session then gets a 401 from the user endpoint.
        assertEquals(1, vm.result.value!!.protocol)
        vm.run { assertEquals(401, ApiProvider.userApi.get(GetRequest()).code) }

        signIn("13800000002")
        vm.run { CancelAccountTask(vm)() }
        // Cancelling the account yields protocol 2. After that, signing in with the same phone and
        // password returns code 1 instead of a user.
        assertEquals(2, vm.result.value!!.protocol)
        vm.run { assertEquals(1, ApiProvider.userApi.signIn(SignInRequest(1, "13800000002", "123456")).code) }
    }

    @Test
    fun aBlacklistedUserIsRemovedFromTheList() {
        val liver = signIn("13900000003")
        signIn("13800000001")
        val vm = create(BlacklistViewModel::class.java)
        // Blacklists the liver directly through the API so the view model's load has an entry to
        // show.
        vm.run { ApiProvider.socialApi.setBlacklisted(BlacklistRequest(liver.id, true)) }
        vm.run { loadBlacklist(vm)() }
        assertEquals(listOf(liver.id), vm.data.value!!.map { it.id })
        vm.removeBlacklist(vm.data.value!![0])
        // removeBlacklist is asynchronous; protocol 1 on result marks its completion before the
        // refresh reads the list again.
        until { vm.result.value?.protocol == 1 }
        vm.run { BlacklistViewModel.refreshBlacklist(vm)() }
        assertTrue(vm.data.value!!.isEmpty())
    }

    @Test
    fun feedbackWithAnEmptyAndAFullText() {
        val me = signIn("13800000001")
        val vm = create(FeedbackViewModel::class.java)
        // Whitespace-only text never reaches the server: result stays null and no feedback is
        // stored.
        vm.run { FeedbackSaveCoroutine(vm, " ")() }
        assertNull(vm.result.value)
        // A 200-character text is stored whole, together with the sender's id.
        vm.run { FeedbackSaveCoroutine(vm, "x".repeat(200))() }
        assertEquals(1, vm.result.value!!.protocol)
        assertEquals(me.id to "x".repeat(200), backend.store.feedbacks.single().let { it.first to it.second.content })
    }

    @Test
    fun aReportCarriesTheChosenReason() {
        val liver = signIn("13900000004")
        val me = signIn("13800000001")
        val vm = create(InformViewModel::class.java)
        vm.informRequest.userId = liver.id
        // Index 3 of the reason list carries type 4, and the stored report keeps that type.
        vm.informRequest.type = vm.reportReasons[3].type
        vm.run { InformSubmitCoroutine(vm)() }
        assertEquals(1, vm.result.value!!.protocol)
        assertEquals(me.id to 4, backend.store.informs.single().let { it.first to it.second.type })
        // The eight reasons all have distinct types.
        assertEquals(8, vm.reportReasons.map { it.type }.toSet().size)
    }

    @Test
    fun theNotifySwitchesAreKeptForTheNextStart() {
        // No sign-in is needed, because the notification switches live in local settings and
        // shared preferences.
        val binding = Robolectric.buildActivity(NotifyActivity::class.java).setup().get().binding as ActivityNotifyBinding
        assertEquals("已开启", binding.notifyStateText.text.toString())
        // Turning off the ring writes false to SoundSettings and to the isSound preference. The
        // isVibrate preference stays true, so the two switches are stored separately.
        binding.ringToggle.performClick()
        assertFalse(SoundSettings.ringEnabled)
        assertFalse(MyApp.getSharedPrefs().getBoolean("isSound", true))
        assertTrue(MyApp.getSharedPrefs().getBoolean("isVibrate", true))
    }

    @Test
    fun aPickedPhotoIsUploadedAndSaved() {
        val me = signIn("13800000001")
        val binding = Robolectric.buildActivity(MyPhotoActivity::class.java).setup().get().binding as ActivityMyPhotoBinding
        binding.addButton.performClick()
        // Clicking add picks and uploads a photo; the wait ends once the server's user has a photo
        // key, which must also be an uploaded file.
        until { backend.store.user(me.id).photos.isNotEmpty() }
        assertTrue(backend.store.user(me.id).photos.single() in backend.store.money.uploads)
        assertEquals(1, binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun editTheProfileWithACityPickedFromTheStartsList() {
        val me = signIn("13800000002")
        // Points the pages URL at the backend before WelcomeActivity starts, because
        // WelcomeActivity is what loads the city list into CityRepository.
        System.setProperty("livechat.pagesUrl", backend.url + "url/")
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        until { CityRepository.getInstance().isLoaded }
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        screen.binding.nicknameEdit.setText("新名字")
        screen.binding.cityText.performClick()
        // The city picker is the latest dialog, and its wheels and submit button are found by tag
        // in the dialog's view tree.
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Selecting index 2 on the first wheel picks the province that the assertion below
        // expects, with its first city.
        picker.findViewWithTag<NumberPicker>("options1").value = 2
        picker.findViewWithTag<View>("submit").performClick()
        screen.binding.saveButton.performClick()
        // Saving finishes the screen after the server accepts it, so isFinishing marks the end of
        // the save.
        until { screen.isFinishing }
        assertEquals(listOf("新名字", "广东省", "广州市"), backend.store.user(me.id).run { listOf(nickname, province, city) })
        // The current user in AppData is updated too, not only the server copy.
        assertEquals("广州市", AppData.currentUser!!.city)
    }

    /** The Me tab of the main screen, signed in as phone. */
    private fun meTab(phone: String): ProfileFragmentBinding {
        // Shows the main screen for the given account, switches to the Me tab and waits until the
        // profile has loaded. It returns the tab's binding with pending bindings executed so that
        // its views show the data.
        signIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onTabClicked(main.findViewById(R.id.ln_me))
        // Looked up again on every call, because the ProfileFragment is only added after the tab
        // click has been processed.
        val page = { main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull() }
        until { page()?.viewModel?.userData?.value != null }
        return (page()!!.binding as ProfileFragmentBinding).also { it.executePendingBindings() }
    }

    /**
     * Takes the next activity started from the application and checks that it targets type. It
     * then builds that activity from the same intent, so any extras reach the new screen.
     */
    private fun <T : Activity> opened(type: Class<T>): T {
        // nextStartedActivity removes the intent from Robolectric's queue, so successive calls
        // walk through the screens in the order they were opened.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theMeTabAndTheSettingsShowANonVipAccount() {
        val binding = meTab("13800000002")
        assertEquals("小林", binding.nicknameText.text.toString())
        binding.settingsLayout.performClick()
        val settings = opened(SettingsActivity::class.java).binding as ActivitySettingsBindingImpl
        settings.versionRow.performClick()
        // The version row shows an alert whose message contains the app's version.
        assertEquals("当前版本为：1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // without a notification settings screen, the notification row opens the app's details page
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, Robolectric only starts intents that resolve. The app-details
        // intent is registered below with a resolve entry, so it is the one that can open.
        shadowOf(app).checkActivities(true)
        val details = android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.fromParts("package", app.packageName, null))
        shadowOf(app.packageManager).addResolveInfoForIntent(details, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" } })
        settings.notificationRow.performClick()
        // The started intent carries the package URI built in the same form as details above.
        assertEquals("package:${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // Disconnects WebSocketManager after each test that built MainActivity.
        WebSocketManager.disconnect()
    }

    @Test
    fun theCustomerServiceChatOfTheDepositScreenIsTitled() {
        meTab("13800000002").dataLayout.performClick()
        (opened(DepositActivity::class.java).binding as DepositBinding).mboundView1.rightText.performClick()
        assertEquals("在线客服", opened(ChatActivity::class.java).binding.tvTitle.text.toString())
        WebSocketManager.disconnect()
    }

    @Test
    fun theGuildApplicationUploadsItsPhotoOnceThePermissionsAreGranted() {
        val me = meTab("13800000002")
        // Fetches the fragment that owns the tab's root view and its info view model, so that
        // userData can be cleared and restored.
        val info = androidx.fragment.app.FragmentManager.findFragment<ProfileFragment>(me.root).getInfo()
        val user = info.userData.value
        info.userData.value = null   // not loaded yet: the row does nothing
        me.sociatyApplyLayout.performClick()
        // peekNextStartedActivity does not consume the queue, so opened below still sees the
        // activity started by the second click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        info.userData.value = user
        me.sociatyApplyLayout.performClick()
        val screen = opened(SociatyApplyActivity::class.java)
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions
        // Grants the permissions the screen asked for. The result is then delivered to the
        // PermissionRequest fragment by hand, with all-zero results, which equal
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked)
        screen.supportFragmentManager.findFragmentByTag("PermissionRequest")!!
            .onRequestPermissionsResult(PermissionRequester.REQUEST_CODE, asked, IntArray(asked.size))
        // The upload token must arrive before a photo is chosen, because the upload depends on it.
        until { screen.viewModel.uploadToken != null }
        screen.binding.llContainer.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        shadowOf(getMainLooper()).idle()
        // the crop screen answers
        val crop = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.component?.className == UCropActivity::class.java.name }
        // Runs the crop screen and feeds its result code and intent back to the application screen
        // as its activity result.
        val cropped = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        shadowOf(screen).receiveResult(crop.intent, cropped.resultCode, cropped.resultIntent)
        // The cropped image is uploaded, and its key becomes applyInfo.image.
        until { screen.viewModel.applyInfo.image in backend.store.money.uploads }
        WebSocketManager.disconnect()
    }

    @Test
    fun theInviteListAndTheRank() {
        val liver = signIn("13900000001")
        val boy = signIn("13800000002")
        // Records the liver as the inviter of the second account, so that the liver's invite list
        // contains it.
        backend.store.inviters[boy.id] = liver.id
        val rank = create(RankViewModel::class.java)
        // A single gift of id 1 gives the liver a score of 10 in the first rank list.
        rank.run { ApiProvider.socialApi.sendGift(SendGiftRequest(liver.id).also { it.giftId = 1 }) }
        rank.load(0)
        until { rank.lists[0].value != null }
        assertEquals(listOf(liver.id to 10), rank.lists[0].value!!.map { it.fromUser!!.id to it.score })

        signIn("13900000001")
        val vm = create(InviteViewModel::class.java)
        var data: tech.telbebex.livechat.app.api.social.InviteData? = null
        // The callback receives the invite summary, while vm.data holds the invited users; the
        // wait needs both.
        vm.load { data = it }
        until { data != null && vm.data.value != null }
        assertEquals(1, data!!.userCount)
        assertEquals(listOf(boy.id), vm.data.value!!.map { it.id })
    }
}
