/*
 * A FrameLayout that inflates view_chat and hosts a chat RecyclerView, a message field with clear
 * and send buttons, and a floating new-messages button. setupChat must run before the list shows
 * anything: it builds the ChatAdapter and a fresh layout manager, and registers an insert observer
 * that either scrolls to the last item or fades in the new-messages button. It also wires the
 * scroll, keyboard, text and click callbacks. submitMessages feeds lists to that adapter. The
 * shared flags atBottom and inMessageMode, written by scroll events and setMessageMode, decide
 * what setHeaderVisibility does when the keyboard opens or closes. onDetachedFromWindow drops the
 * adapter and layout manager, so calls after detach do nothing to the list until setupChat runs
 * again.
 */
package uk.co.prilano.horizon.ui.lib.views

import androidx.transition.Fade
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.chat.ui.ChatAdapter
import databinding.ViewChatBinding
import app.call.model.HistoryItem2
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import scroll.ScrollStateListener
import app.ui.utils.TopScrollListener
import uk.co.prilano.horizon.R

class ChatView : FrameLayout {

    /**
     * Assigned in the constructor from the inflated root, so it is ready before any public method
     * runs.
     */
    lateinit var binding: ViewChatBinding
    /**
     * Null before setupChat and after detach; every use goes through ?. so calls in those states
     * skip the list.
     */
    var adapter: ChatAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts true; after that it is true only while scrolling is idle and the list cannot move
     * further down.
     */
    private var atBottom = false
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Written only by setMessageMode; setHeaderVisibility changes the header only while this is
     * true.
     */
    private var inMessageMode = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false and added by hand, so the returned view is the layout
        // root that ViewChatBinding.bind expects.
        LayoutInflater.from(context).inflate(R.layout.view_chat, this, false).also {
            addView(it)
            binding = ViewChatBinding.bind(it)
            // Replaced in setupChat before any layout manager is attached to the list.
            layoutManager = LinearLayoutManager(context)
            atBottom = true
        }
    }

    fun setupChat(
        // What we need
        lifecycleOwner: LifecycleOwner,
        activity: Activity,
        // What we get back
        onReachTop: () -> Unit,
        onMessageChanged: (String) -> Unit,
        onSendClick: () -> Unit,
        onAtBottomChanged: (Boolean) -> Unit,
        onPhoneClick: (String) -> Unit,
        onLinkClick: (String) -> Unit,
        showInput: Boolean = true,
        @StringRes inputHint: Int = R.string.type_a_message
    ) {
        // Set up our recycler
        adapter = ChatAdapter(onPhoneClick, onLinkClick)
        // This one instance is shared by the insert observer, TopScrollListener and the list
        // itself, so their positions agree.
        layoutManager = LinearLayoutManager(context)
        // Only inserts are handled; each insert runs two passes with the same guard, the first
        // deciding on auto-scroll and the second on the new-messages button.
        adapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

                adapter?.let { adapter ->

                    layoutManager?.let { layoutManager ->

                        if (itemCount != 0 &&
                            !(positionStart == 0 && itemCount == 1)
                        ) {
                            val inRange = isScrollAtEdge(layoutManager, positionStart, itemCount)

                            // True when the inserted block ends the list, e.g. 3 items at 7 in a
                            // list now of size 10 gives 7 == 10 - 3.
                            val itemIsLast = positionStart == adapter.currentList.size - itemCount

                            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                            // For example, with 3 items inserted at position 5, this matches when
                            // findFirstVisibleItemPosition() returns 2 or 8.
                            val wasInVisibleRange = firstVisibleItemPos == positionStart - itemCount
                                    || firstVisibleItemPos == positionStart + itemCount

                            // True when the adapter's view type at the last index is 0.
                            val existingListEndsWithMessage =
                                adapter.getItemViewType(adapter.currentList.lastIndex) == 0
                            val itemIsMessage = existingListEndsWithMessage

                            // Any one of the three conditions jumps straight to the last index
                            // without animation.
                            if (inRange || wasInVisibleRange || (itemIsMessage && itemIsLast)) {
                                layoutManager.scrollToPosition(adapter.currentList.lastIndex)
                            }

                        }

                        if (itemCount != 0 &&
                            !(positionStart == 0 && itemCount == 1)
                        ) {
                            val inRange = isScrollAtEdge(layoutManager, positionStart, itemCount)

                            val itemIsLast = positionStart == adapter.currentList.size - itemCount

                            val itemIsSingle = itemCount == 1
                            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                            val isCurrentlyDisplayingLastMessage =
                                firstVisibleItemPos == adapter.itemCount - 2
                            val isCurrentlyDisplayingInfoItem =
                                firstVisibleItemPos == adapter.itemCount - 1
                            val isCurrentlyDisplayingFirstItem =
                                firstVisibleItemPos == adapter.itemCount

                            // This pass requires view type 1 at the last index, where the first
                            // pass checked for 0.
                            val existingListEndsWithMessage =
                                adapter.getItemViewType(adapter.currentList.lastIndex) == 1
                            val itemIsMessage = existingListEndsWithMessage

                            // Shows the new-messages button only for a single item appended at the
                            // end, and only when the view is not at the top edge and the first
                            // position from findFirstVisibleItemPosition() is none of itemCount, itemCount - 1 or itemCount
                            // - 2. With 10 items, those are 10, 9 and 8.
                            if ((itemIsMessage && itemIsSingle) && itemIsLast && !isCurrentlyDisplayingFirstItem && !isCurrentlyDisplayingInfoItem && !isCurrentlyDisplayingLastMessage && !inRange) {
                                // Stays visible until the list settles at the bottom or the button
                                // is tapped.
                                animateFabVisibility(show = true)
                            }

                        }

                    }

                }
            }
        }
        adapter?.registerAdapterDataObserver(adapterObserver!!)
        binding.listChatDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Direction 1 is downward; any state other than idle, such as the start of a drag,
                // sets the flag false.
                atBottom = !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
                if (atBottom) {
                    animateFabVisibility(show = false)
                }
            }
        })

        // Keep header and scroll position in sync with keyboard visibility
        KeyboardVisibilityEvent.setEventListener(
            activity,
            lifecycleOwner
            , object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // Keyboard open is passed as isVisible.
                    setHeaderVisibility(isOpen)
                }
            }
        )

        binding.listChatDetail.also {
            it.adapter = adapter
            it.layoutManager = layoutManager
            it.addOnScrollListener(TopScrollListener(layoutManager!!, onReachTop = {
                onReachTop()
            }))
            // Unlike addOnScrollListener above, this replaces any earlier view-level scroll-change
            // listener.
            it.setOnScrollChangeListener(ScrollStateListener(onAtBottomChanged, it))
        }

        // Set up our EditText field
        binding.editMessage.apply {

            hint = context.getString(inputHint)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Called with the full text on every change; whitespace-only text still hides
                    // the clear button.
                    onMessageChanged(s.toString())
                    binding.buttonClear.visibility = if (s.isNullOrBlank()) GONE else VISIBLE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        binding.buttonClear.setOnClickListener {
            // Setting empty text fires onTextChanged, so onMessageChanged receives "" and the
            // clear button hides.
            binding.editMessage.setText("")
        }

        binding.buttonSend.setOnClickListener {
            // The field is not cleared here; clearInput does that.
            onSendClick()
        }

        binding.fabNewMessages.setOnClickListener {
            adapter?.let { adapter ->
                layoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
            animateFabVisibility(show = false)
        }

        // When false, the attach button and field are hidden but the send button keeps its
        // visibility.
        if (showInput) {
            binding.editMessage.visibility = View.VISIBLE
        } else {
            hideInputControls()
        }
    }

    fun submitMessages(messages: List<HistoryItem2>) {
        // Does nothing before setupChat or after detach; inserts the adapter reports reach the
        // observer registered in setupChat.
        adapter?.submitList(messages)
    }

    /**
     * True for an insert at position 0 while findFirstVisibleItemPosition() is 0 or -1, or an insert at position 2 while
     * findFirstVisibleItemPosition() is 2. The count must be positive in both cases.
     */
    private fun isScrollAtEdge(
        layoutManager: LinearLayoutManager,
        positionStart: Int,
        itemCount: Int
    ): Boolean {

        var inRange = false

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // -1 is what findFirstVisibleItemPosition returns when no child is laid out, such as for
        // an empty list.
        if ((firstVisibleItem == 0 || firstVisibleItem == -1) && positionStart == 0 && itemCount > 0) {
            inRange = true
        }

        if (!inRange && firstVisibleItem == 2 && positionStart == 2 && itemCount > 0) {
            inRange = true
        }

        return inRange
    }

    fun setHeaderVisibility(isVisible: Boolean) {
        // Only when the keyboard opens while the list was settled at the bottom, so the last item
        // stays in view as the list shrinks.
        adapter?.let { adapter ->
            if (isVisible && atBottom) layoutManager?.scrollToPosition(adapter.itemCount - 1)
        }

        // With the keyboard open the title, subtitle and icon hide, and closing it shows them
        // again; outside message mode the header is left alone.
        if (inMessageMode && isVisible) {
            binding.textTitle.visibility = View.GONE
            binding.textSubtitle.visibility = View.GONE
            binding.icon.visibility = View.GONE
        } else if (inMessageMode && !isVisible) {
            binding.textTitle.visibility = View.VISIBLE
            binding.textSubtitle.visibility = View.VISIBLE
            binding.icon.visibility = View.VISIBLE
        }
    }

    fun setMessageMode(messageMode: Boolean) {
        inMessageMode = messageMode
        // Message mode swaps which of the two containers is shown.
        binding.containerChat.visibility = if (messageMode) GONE else VISIBLE
        binding.containerMessage.visibility = if (messageMode) VISIBLE else GONE
    }

    fun clearInput() {
        // Also fires onTextChanged with empty text, which calls onMessageChanged and hides the
        // clear button.
        binding.editMessage.setText("")
    }

    fun hideSendButton() {
        binding.buttonSend.visibility = GONE
    }

    fun showSendButton() {
        binding.buttonSend.visibility = VISIBLE
    }

    fun animateFabVisibility(show: Boolean) {
        // A 250 ms fade aimed only at the new-messages button.
        val transition = Fade().apply {
            duration = 250
            addTarget(binding.fabNewMessages)
        }
        // Captures the current state so the visibility change below, made inside containerChat,
        // animates on the next frame.
        TransitionManager.beginDelayedTransition(
            binding.containerChat,
            transition
        )
        binding.fabNewMessages.visibility = if (show) VISIBLE else GONE

    }

    fun hideInputControls() {
        binding.buttonAttach.visibility = GONE
        binding.editMessage.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        // After this, the adapter-based calls in this view do nothing until setupChat creates new
        // instances.
        adapter = null
        layoutManager = null
        binding.listChatDetail.adapter = null
        binding.listChatDetail.layoutManager = null
        super.onDetachedFromWindow()
    }

    companion object
}
