/*
 * Shows one conversation in a bubble window. The view model is built from the launching intent's
 * "id" and "type" extras. renderUI copies each new state's messages and send-button visibility
 * into the ChatView, and handleEffects turns one-off effects into finishing, clearing input,
 * opening a link or copying a phone number. User actions in the ChatView go back to the view model
 * as ConversationEvents. The factory lambda reads assistedFactory, so injection must happen before
 * viewModel is first read.
 */
package uk.co.prilano.horizon.ui.screens.bubble.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.LocusId
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import app.callbacks.BubbleActivityBase
import app.ui.bubble.BubbleViewModel
import app.ui.bubble.BubbleViewModelFactory
import app.conversation.ConversationEffect
import app.conversation.ConversationEvent
import app.conversation.ConversationState
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBubbleBinding
import app.ui.helpers.CustomTabsHelper
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.lib.views.ChatView
import java.util.Objects
import javax.inject.Inject

@AndroidEntryPoint
class BubbleActivity : BubbleActivityBase<ActivityBubbleBinding, ConversationState, ConversationEffect, ConversationEvent, BubbleViewModel>() {

    /**
     * Missing extras become empty strings, so the view model is still created when the intent
     * lacks "id" or "type".
     */
    override val viewModel: BubbleViewModel by viewModels {
        val factory = BubbleViewModelFactory(
            assistedFactory,
            intent?.getStringExtra("id") ?: "",
            intent?.getStringExtra("type") ?: ""
        )
        factory
    }

    @Inject
    lateinit var assistedFactory: BubbleViewModel.Factory

    /**
     * Inflated on first access without locking. The root must be a ChatView, or the cast throws,
     * and that one view fills both the root and the chatView slots of the binding.
     */
    val binding: ActivityBubbleBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_bubble, null, false)
        Objects.requireNonNull(view, "rootView")
        val chatView = view as ChatView
        ActivityBubbleBinding(chatView, chatView)
    }

    override fun handleEffects(effect: ConversationEffect) {
        when (val conversationEffect = effect as ConversationEffect) {
            ConversationEffect.NavigateBack -> finish()
            ConversationEffect.CloseConversation -> binding.chatView.clearInput()
            is ConversationEffect.OpenWebView -> {
                CustomTabsHelper.openUrl(this, conversationEffect.link)
            }
            is ConversationEffect.StartCall -> {
                // StartCall dials nothing: it puts the destination on the clipboard under the
                // label "phone_number" and shows a long toast.
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("phone_number", conversationEffect.destination)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    applicationContext,
                    R.string.copied_to_clipboard,
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    override fun setupViews() {
        // This first read of binding is what inflates the layout.
        setContentView(binding.root)
        with(binding) {
            chatView.setupChat(
                lifecycleOwner = this@BubbleActivity,
                activity = this@BubbleActivity,
                onReachTop = {},
                onMessageChanged = { viewModel.onEvent(ConversationEvent.MessageEntered(it)) },
                onSendClick = { viewModel.onEvent(ConversationEvent.SendClicked) },
                onAtBottomChanged = {},
                onPhoneClick = { viewModel.onEvent(ConversationEvent.PhoneNumberClicked(it)) },
                onLinkClick = { viewModel.onEvent(ConversationEvent.LinkClicked(it)) },
                showInput = true,
                inputHint = R.string.new_message,
            )
        }
        // LocusContext exists only from Android 11. It links this activity to the same "id" extra
        // the view model uses, or to an empty id if that extra is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val chatId: String = intent?.getStringExtra("id") ?: ""
            setLocusContext(
                LocusId(chatId),
                Bundle(0)
            )
        }
    }

    override fun renderUI(state: ConversationState) {
        (state as ConversationState).let { conversationState ->
            with(binding) {
                conversationState.conversation.let { conversation ->
                    chatView.submitMessages(conversation.messages)
                }
                if (conversationState.showSendButton) chatView.showSendButton()
                else chatView.hideSendButton()
            }
        }
    }

    fun bindViews() {
        with(binding) { }
    }

    /**
     * Replaces the base back handling with no action.
     */
    override fun handleBack() {}

    companion object

}
