/*
 * Lists contact search results, showing each name with the search text highlighted and passing the
 * tapped contact's id to onClick. submitResults replaces the whole list and the query together and
 * redraws every row, so rows are never diffed. onBindViewHolder reads both fields on each bind, so
 * a row always reflects the latest submitted query.
 */
package app.contacts.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactItemBinding
import uk.co.prilano.horizon.domain.entities.core.Contact
import views.highlightQuery

class ContactSearchAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val contacts = ArrayList<Contact>()
    private var query: String? = null

    override fun getItemCount() = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactViewHolder(
        ContactItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ContactViewHolder
        // The query is copied to a local so the null check below can smart-cast; the mutable
        // property itself cannot be smart-cast.
        val query = query
        val contact = contacts[position]
        holder.binding.apply {
            avatar.bindContact(contact, true, false)
            // A null query and "" both show the plain name.
            if (query.isNullOrEmpty()) {
                name.text = contact.displayName
            } else {
                name.highlightQuery(contact.displayName, query)
            }
            // The extension is shown when not null, else the email address.
            status.text = contact.correspondence.extension ?: contact.correspondence.emailAddress
            root.setOnClickListener { onClick(contact.id) }
            root.contentDescription = contact.displayName
        }
    }

    /**
     * The list is copied into contacts, so later changes to the caller's list do not reach the
     * adapter until the next call. notifyDataSetChanged rebinds every visible row.
     */
    fun submitResults(query: String, list: List<Contact>) {
        this.query = query
        contacts.clear()
        contacts.addAll(list)
        notifyDataSetChanged()
    }
}
