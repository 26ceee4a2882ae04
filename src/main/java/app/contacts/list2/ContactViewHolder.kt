/*
 * Holds a ContactItemBinding so adapters can reach its views; the binding's root is the row view
 * that RecyclerView recycles.
 */
package app.contacts.list2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactItemBinding

class ContactViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root)
