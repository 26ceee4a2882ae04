/*
 * Lays out search results in a people section and a messages section, each with a header bar, a
 * result count, a chevron button and its own RecyclerView, all inside one NestedScrollView. The
 * init block inflates the layout and builds a ChatSearchBinding from its views. setListeners then
 * creates both adapters. It has to run before showResults, because the adapter calls there do
 * nothing while the adapters are null. showResults refreshes each header through updateSection and
 * hands the new lists to the adapters. Detaching drops both adapters, so setListeners must run
 * again after the view is reattached.
 */
package uk.co.prilano.horizon.ui.lib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.search.DividerDecoration
import app.chat.search.SearchClickListener
import app.contacts.list2.ContactSearchAdapter
import app.contacts.list2.ConversationListAdapter
import app.ui.binding.ChatSearchBinding
import app.ui.utils.ScrollChangeListener
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages

class ChatSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var binding: ChatSearchBinding
    private var contactsAdapter: ContactSearchAdapter? = null
    private var messagesAdapter: ConversationListAdapter? = null
    /**
     * Set back to true by every showResults call. Public fields, so code outside this class can
     * read and change them.
     */
    @JvmField var peopleExpanded = true
    @JvmField var messagesExpanded = true

    companion object {
        const val UNSET = 0
    }

    init {
        // Inflated without attaching and then added, so view is the layout root and is later cast
        // to NestedScrollView.
        val view = LayoutInflater.from(context).inflate(R.layout.view_chat_search, this, false)
        addView(view)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val barMessages = view.findViewById<ConstraintLayout>(R.id.bar_messages)
            ?: missingView(R.id.bar_messages)
        val barPeople = view.findViewById<ConstraintLayout>(R.id.bar_people)
            ?: missingView(R.id.bar_people)
        val buttonMessagesChevron = view.findViewById<ImageButton>(R.id.button_messages_chevron)
            ?: missingView(R.id.button_messages_chevron)
        val buttonPeopleChevron = view.findViewById<ImageButton>(R.id.button_people_chevron)
            ?: missingView(R.id.button_people_chevron)
        // These lookups keep no result. They only make construction fail when the layout lacks
        // these views.
        view.findViewById<LinearLayout>(R.id.content_messages) ?: missingView(R.id.content_messages)
        view.findViewById<LinearLayout>(R.id.content_people) ?: missingView(R.id.content_people)
        val divider = view.findViewById<View>(R.id.divider)
            ?: missingView(R.id.divider)
        val listMessages = view.findViewById<RecyclerView>(R.id.list_messages_people)
            ?: missingView(R.id.list_messages_people)
        val listPeople = view.findViewById<RecyclerView>(R.id.list_people)
            ?: missingView(R.id.list_people)
        val scrollParent = view as NestedScrollView
        view.findViewById<TextView>(R.id.text_messages_name) ?: missingView(R.id.text_messages_name)
        val textMessagesResults = view.findViewById<TextView>(R.id.text_messages_results)
            ?: missingView(R.id.text_messages_results)
        view.findViewById<TextView>(R.id.text_people_name) ?: missingView(R.id.text_people_name)
        val textPeopleResults = view.findViewById<TextView>(R.id.text_people_results)
            ?: missingView(R.id.text_people_results)
        // scrollParent is passed twice, once as the binding root and once as the scroll container.
        binding = ChatSearchBinding(
            scrollParent,
            barMessages,
            barPeople,
            buttonMessagesChevron,
            buttonPeopleChevron,
            divider,
            listMessages,
            listPeople,
            scrollParent,
            textMessagesResults,
            textPeopleResults,
        )
    }

    /**
     * Each call adds another divider decoration to the given recycler.
     */
    private fun setupRecycler(recycler: RecyclerView) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(
            DividerDecoration(
                ContextCompat.getDrawable(
                    recycler.context,
                    R.drawable.divider
                )
            )
        )
    }

    /**
     * Both adapters share one click callback that receives a String. scroll receives the Boolean
     * that ScrollChangeListener reports for the outer scroll view.
     */
    fun setListeners(itemClick: (String) -> Unit, scroll: (Boolean) -> Unit) {
        contactsAdapter = ContactSearchAdapter(itemClick)
        with(binding.listPeople) {
            adapter = contactsAdapter
            setupRecycler(this)
        }
        messagesAdapter = ConversationListAdapter(itemClick)
        with(binding.listMessages) {
            adapter = messagesAdapter
            setupRecycler(this)
        }
        with(binding.scrollParent) {
            setOnScrollChangeListener(ScrollChangeListener({ scroll(it) }, this))
        }
    }

    /**
     * Called for each new query. It expands both sections again and replaces their contents
     * completely.
     */
    fun showResults(query: String, contacts: List<Contact>, messages: List<ContactAndMessages>) {
        messagesExpanded = true
        peopleExpanded = true
        binding.listMessages.visibility = View.VISIBLE
        binding.listPeople.visibility = View.VISIBLE

        updateSection(
            ResultCategory.CONTACTS,
            contacts.size,
            binding.textPeopleResults,
            binding.buttonPeopleChevron,
            binding.barPeople
        )
        // The divider is shown only when there are no contacts, and hidden otherwise.
        binding.divider.visibility = if (contacts.isNotEmpty()) GONE else View.VISIBLE
        contactsAdapter?.submitResults(query, contacts)

        updateSection(
            ResultCategory.MESSAGES,
            messages.size,
            binding.textMessagesResults,
            binding.buttonMessagesChevron,
            binding.barMessages
        )
        // The adapter's list is cleared and refilled in place, then fully rebound. Skipped if
        // setListeners has not run.
        messagesAdapter?.apply {
            this.query = query
            conversations.clear()
            conversations.addAll(messages)
            notifyDataSetChanged()
        }
        invalidate()
        requestLayout()
    }

    /**
     * Shows the error icon and the no-results text when count is 0. Otherwise it shows the down
     * chevron and a count label, and makes the bar toggle this category.
     */
    fun updateSection(
        resultCategory: ResultCategory,
        count: Int,
        textView: TextView,
        imageView: ImageView,
        layout: View
    ) {
        if (count == 0) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_search_error
                )
            )
            textView.setText(R.string.no_results)
        } else {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_keyboard_down
                )
            )
            // With count 3 the label is "3 " followed by the results string.
            textView.text = "$count ${context.getString(R.string.results)}"
            layout.setOnClickListener(SearchClickListener(resultCategory, this, imageView, 0))
        }
    }

    /**
     * Drops the adapters from both lists and from this view. After reattaching, setListeners must
     * run again before results can show.
     */
    override fun onDetachedFromWindow() {
        binding.listPeople.adapter = null
        binding.listMessages.adapter = null
        messagesAdapter = null
        contactsAdapter = null
        super.onDetachedFromWindow()
    }

    /**
     * Tells SearchClickListener which section a header bar controls.
     */
    enum class ResultCategory {
        CONTACTS, MESSAGES
    }
}
