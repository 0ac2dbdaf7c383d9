/*
 * Shows the user's chat list and keeps its online markers current. The list is fetched through
 * IDemandViewModel on resume, on swipe-to-refresh and on each NewMessageEvent, and an
 * AdminMessageEvent rewrites the first row in place. While the fragment is resumed, a Handler loop
 * sends the chat partners' user ids over SocketIO every onlineCheckDelay ms, and each
 * "_onlineUsers" socket reply is handed to the adapter. chatList is given to the adapter once and
 * afterwards only mutated in place, never reassigned. EventBus delivery spans onStart to onStop,
 * and polling spans onResume to onPause.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.FragmentChatBinding
import com.pritario.app.idemand.eventbus.AdminMessageEvent
import com.pritario.app.idemand.eventbus.NewMessageEvent
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ChatsResponse.Chats
import com.pritario.app.idemand.model.ChatsResponse.Chats.Message
import com.pritario.app.idemand.model.ChatsResponse.Chats.Service
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.net.HttpURLConnection

@Suppress("PrivatePropertyName")
class ChatFragment : Fragment(), OnItemClicked, SocketIO.ChatFragmentListener {

    /**
     * Assigned in onAttach and again in initValues, each time only if the host is a HomeActivity;
     * with any other host, the first read throws because the property is lateinit.
     */
    private lateinit var activity: HomeActivity
    private lateinit var viewModel: IDemandViewModel
    private var binding: FragmentChatBinding? = null
    private var chatAdapter: ChatFragmentAdapter? = null
    private var chatList: MutableList<Chats> = ArrayList()
    /**
     * Keeps the LiveData currently observed so that each new fetch can drop the previous observer
     * first; otherwise every refresh would stack another observer on the activity.
     */
    private var chatsLiveData: LiveData<*>? = null

    /**
     * Milliseconds between two online-status requests sent by onlineRunnable.
     */
    private var onlineCheckDelay: Long = 5000L

    /**
     * Runs onlineRunnable; checkOnlineStatus and stopOnlineCheck clear pending posts so at most
     * one polling chain is queued.
     */
    var handler = Handler()

    companion object {
        val TAG: String = ChatFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            activity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set to null in onDestroyView, which is why every view access goes through safe calls.
        binding = FragmentChatBinding.bind(view)
        // Must run before initView and setAdapter, which read activity and viewModel.
        initValues()
        initView()
        AppUtils.initAd(binding?.adLay?.adView)
        setAdapter()
    }

    private fun initValues() {
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        if (requireActivity() is HomeActivity) {
            this.activity = requireActivity() as HomeActivity
        }
        // Registers this fragment so socket messages reach onMessageReceived.
        SocketIO.getInstance(this.activity)?.setChatFragmentListener(this)
    }

    private fun initView() {
        binding?.toolBar?.btnBack?.visibility = View.INVISIBLE
        binding?.toolBar?.txtTitle?.text = activity.getString(R.string.messages)
        binding?.nullLay?.txtNull?.text = getString(R.string.no_chats_found)
        binding?.swipeRefreshLay?.setOnRefreshListener {
            getChats()
        }
    }

    private fun setAdapter() {
        chatAdapter = ChatFragmentAdapter(activity, chatList, this)
        binding?.rvChats?.adapter = chatAdapter
        val spacing = activity.resources.getDimension(R.dimen.activity_vertical_margin).toInt()
        binding?.rvChats?.addItemDecoration(EqualSpacingItemDecoration(spacing, EqualSpacingItemDecoration.VERTICAL))
        // chatList is a field that outlives the view, so a recreated view may already have rows to
        // show.
        chatAdapter?.notifyDataSetChanged()
    }

    @Suppress("SameParameterValue")
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        val items = obj as Chats
        if (itemType == "user") {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("from", "user")
            intent.putExtra("chat_id", items.chatId)
            intent.putExtra("booking_id", items.bookingId)
            intent.putExtra("receiver_id", items.userId)
            intent.putExtra("receiver_name", items.name)
            intent.putExtra("receiver_image", items.userImage)
            intent.putExtra("blocked", items.block)
            intent.putExtra("blocked_by", items.blockedBy)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            stopOnlineCheck()
        } else {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("from", "admin")
            intent.putExtra("chat_id", items.chatId)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            stopOnlineCheck()
        }
    }

    private fun getChats() {
        if (NetworkStatus.isConnected()) {
            val chatsData = viewModel.getChatsRepo(PrefUtils.getString("user_type", "").toString(), GetSet.getUserId())
            // Observers are tied to the activity's lifecycle, not the view's, so callbacks may
            // arrive after onDestroyView; the binding?. calls then do nothing.
            chatsLiveData?.removeObservers(activity)
            chatsLiveData = chatsData
            chatsData.observe(activity, Observer { response ->
                if (response != null) {
                    when (response.statusCode) {
                        HttpURLConnection.HTTP_OK -> {
                            setSwipeRefresh(false)
                            // Clearing and refilling in place keeps the same list instance that
                            // was handed to the adapter.
                            chatList.clear()
                            chatList.addAll(response.chats)
                            chatAdapter?.notifyDataSetChanged()
                            setNullLay()
                            setSwipeRefresh(false)
                        }
                        // A 401 shows the server message and logs the user out through GetSet.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            AppUtils.makeToast(response.message)
                            GetSet.logout(activity)
                            setNullLay()
                            setSwipeRefresh(false)
                        }
                        else -> {
                            setNullLay()
                            setSwipeRefresh(false)
                        }
                    }
                } else {
                    setNullLay()
                    setSwipeRefresh(false)
                }
            })

        } else {
            // When offline, HomeActivity is told, the spinner stops and the old rows stay, so the
            // empty layout shows only if nothing was loaded before.
            activity.onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    /**
     * true shows the spinner and starts a fetch. Every fetch outcome calls this with false, which
     * only hides the spinner, so the two methods never loop.
     */
    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding?.swipeRefreshLay?.isRefreshing = isRefresh
        if (isRefresh) {
            getChats()
        }
    }

    private fun setNullLay() {
        // The empty-state layout is visible exactly when chatList is empty.
        binding?.nullLay?.parentLay?.visibility = if (!chatList.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onMessageReceived(jsonObject: JSONObject) {
        // Only "_onlineUsers" messages are used. "users" is a comma-separated string: "a,b"
        // becomes ["a","b"], and an empty string becomes [""].
        if (jsonObject.getString("type") == "_onlineUsers") {
            val stringUsers = jsonObject.getString("users")
            val onlineUserList = stringUsers.split(",")
            // Adapter updates are posted to the UI thread.
            activity.runOnUiThread { chatAdapter?.setOnLineUsers(onlineUserList) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMessageEvent(event: NewMessageEvent) {
        getChats()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdminMessageEvent(event: AdminMessageEvent) {
        // Only when there is at least one row, index 0 is overwritten with a new Chats built from
        // the event: the third field is "admin", the time is the current UTC time from DateUtils
        // and the other text fields are blank.
        if (chatList.size > 0) {
            val service = Service("", "", "", "", 0.0)
            val message = Message(event.message, event.messageType, "", "", "", "", "")
            val newChatItems = Chats("", "", "admin", "", "", "", "", "", DateUtils.getInUTCFormat(System.currentTimeMillis()), "", "", "", "", "", false, "", false, service, message)
            chatList[0] = newChatItems
            chatAdapter?.notifyItemChanged(0)
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscription spans onStart to onStop, so events are missed while the fragment is stopped
        // and the next onResume fetch catches up.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Starts polling right away and triggers a fetch with the spinner shown.
        checkOnlineStatus()
        setSwipeRefresh(true)
    }

    override fun onPause() {
        super.onPause()
        stopOnlineCheck()
    }

    override fun onDestroyView() {
        binding = null
        // Polling is also stopped in onPause and on item click; this call covers teardown of the
        // view.
        stopOnlineCheck()
        super.onDestroyView()
    }

    private fun checkOnlineStatus() {
        // Removing before posting keeps repeated resumes from starting parallel chains; the first
        // run is immediate.
        handler.removeCallbacks(onlineRunnable)
        handler.post(onlineRunnable)
    }

    private fun stopOnlineCheck() {
        handler.removeCallbacks(onlineRunnable)
    }

    /**
     * Collects each non-null userId, so ids "u1", null and "u2" send users ["u1","u2"]. Nothing is
     * sent when the list is empty or holds no ids.
     */
    var onlineRunnable: Runnable = object : Runnable {
        override fun run() {
            if (NetworkStatus.isConnected()) {
                try {
                    if (chatList.size > 0) {
                        val jsonArray = JSONArray()
                        for (data in chatList) {
                            if (data.userId != null) {
                                jsonArray.put(data.userId)
                            }
                        }
                        val sendObj = JSONObject()
                        sendObj.put("type", "_onlineUsers")
                        sendObj.put("user_id", GetSet.getUserId())
                        sendObj.put("users", jsonArray)
                        if (jsonArray.length() > 0) {
                            SocketIO.getInstance(activity)?.sendSocket(sendObj)
                        }
                    }
                } catch (e: JSONException) {
                    Timber.tag(TAG).e("onlineRunnable: %s", e.message)
                    e.printStackTrace()
                }
            }
            // Rescheduling sits outside the connectivity check and the try block, so the loop
            // continues every 5000 ms until removeCallbacks is called.
            handler.postDelayed(this, onlineCheckDelay)
        }
    }
}
