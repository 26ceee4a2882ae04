/*
 * Shows a person's round picture, or a drawable built from their initials, with a small presence
 * badge over it. The init block inflates the layout and wraps its views in a SearchItemBinding,
 * which every other method draws through. bindContact and bindPerson first ask isSameContact
 * whether the cached id, names and presence match the new values, and they skip the redraw when
 * they do. Otherwise they store those values, load the picture or the initials, and tint the badge
 * through setPresence. showPlaceholder and showInitials clear that cache, so a later bind does not
 * match the person shown before.
 */
package uk.co.prilano.horizon.ui.lib.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.call.model.Presence
import app.chat.search.AvatarDrawable
import app.ui.binding.SearchItemBinding
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact

class Avatar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned in init, so it is set before any public method can run.
     */
    lateinit var binding: SearchItemBinding

    /**
     * Cache of the last bound person. isSameContact compares against these four fields to decide
     * whether a bind can be skipped.
     */
    private var contactId: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var presenceState: Presence? = null

    companion object {}

    init {
        // Inflated with attachToRoot false and then added by hand, so that view is the layout root
        // that the binding below receives.
        val view = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, false)
        addView(view)
        // Throws with the resource name of the missing id, so a layout without one of the required
        // views fails at construction.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val avatarImage = view.findViewById<ShapeableImageView>(R.id.avatar_image)
            ?: missingView(R.id.avatar_image)
        val guidelineHorizontal = view.findViewById<Guideline>(R.id.guideline_horizontal)
            ?: missingView(R.id.guideline_horizontal)
        val guidelineVertical = view.findViewById<Guideline>(R.id.guideline_vertical)
            ?: missingView(R.id.guideline_vertical)
        val presence = view.findViewById<ShapeableImageView>(R.id.presence)
            ?: missingView(R.id.presence)
        // The cast needs the root of view_avatar to be a ConstraintLayout, otherwise it throws
        // ClassCastException here.
        binding = SearchItemBinding(
            view as ConstraintLayout,
            avatarImage,
            guidelineHorizontal,
            guidelineVertical,
            presence
        )
    }

    /**
     * Reports whether the view already shows this person with this presence. The id and presence
     * come from contact when one is given, otherwise from contactIdVal and presenceVal, and the
     * names always come from fName and lName.
     */
    fun isSameContact(
        contact: Contact? = null,
        contactIdVal: String? = null,
        presenceVal: Presence? = null,
        fName: String?,
        lName: String?
    ): Boolean {
        // In this branch contactIdVal and presenceVal are ignored.
        return if (contact != null) {
            contactId == contact.id &&
                presenceState == contact.presence &&
                firstName == fName &&
                lastName == lName
        } else {
            // A null contactIdVal always yields false. For example, calling bindPerson("42",
            // "Ann", "Lee", url, p) twice makes the second call match and return early.
            contactIdVal != null && contactId == contactIdVal &&
                presenceState == presenceVal &&
                firstName == fName &&
                lastName == lName
        }
    }

    /**
     * Loads the picture at url with Coil, showing the initials drawable while it loads and again
     * if the request fails.
     */
    private fun loadImage(url: String?, firstName: String, lastName: String) {
        // First letters of each name, with '-' when the first name is empty and null when the last
        // name is empty. "Ann" and "" give 'A' and null.
        val drawable = AvatarDrawable(context, firstName.firstOrNull() ?: '-', lastName.firstOrNull(), 50f)
        binding.avatarImage.load(url) {
            // Turns off hardware bitmaps for this request.
            allowHardware(false)
            placeholder(drawable)
            error(drawable)
        }
    }

    /**
     * Shows only the initials drawable, with no network request.
     */
    private fun loadInitials(firstName: String, lastName: String) {
        val drawable = AvatarDrawable(context, firstName.firstOrNull() ?: '-', lastName.firstOrNull(), 50f)
        binding.avatarImage.load(drawable)
    }

    /** The contact's picture or initials, under the name the call transfer sheets use. */
    fun setContact(contact: Contact, showPresence: Boolean, borders: Boolean) = bindContact(contact, showPresence, borders)

    /**
     * Binds a Contact. showPresence false hides the badge, and borders true adds a white ring with
     * elevation.
     */
    fun bindContact(
        contact: Contact,
        showPresence: Boolean = true,
        borders: Boolean = false
    ) {
        // The picture is loaded before the same-contact check, so it is loaded again even when the
        // rest of the bind is skipped.
        if (contact.avatarUrl.isNullOrEmpty()) loadInitials(contact.firstName, contact.lastName)
        else loadImage(contact.avatarUrl, contact.firstName, contact.lastName)

        if (isSameContact(contact, fName = contact.firstName, lName = contact.lastName)) {
            return
        }

        // The cache is updated before drawing, so the next call with the same values returns early
        // at the check above.
        contactId = contact.id
        firstName = contact.firstName
        lastName = contact.lastName
        presenceState = contact.presence

        if (contact.avatarUrl.isNullOrEmpty()) loadInitials(contact.firstName, contact.lastName)
        else loadImage(contact.avatarUrl, contact.firstName, contact.lastName)

        if (showPresence) setPresence(contact.presence) else binding.presence.visibility = View.GONE

        // The padding, stroke width and elevation below are raw pixel values, not dp.
        if (borders) binding.avatarImage.apply {
            setPadding(20, 20, 20, 20)
            setStrokeWidth(20f)
            strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white))
            elevation = 8f
        }
    }

    /**
     * Binds from separate fields. Unlike bindContact, it has no option to hide the badge, and it
     * loads nothing when the values match the cache.
     */
    fun bindPerson(id: String, firstName: String, lastName: String, photoUrl: String?, presenceState: Presence) {
        if (isSameContact(contactIdVal = id, presenceVal = presenceState, fName = firstName, lName = lastName)) {
            return
        }

        contactId = id
        this.firstName = firstName
        this.lastName = lastName
        this.presenceState = presenceState

        if (photoUrl.isNullOrEmpty()) loadInitials(firstName, lastName)
        else loadImage(photoUrl, firstName, lastName)

        setPresence(presenceState)
    }

    /**
     * Shows the generic user icon centred on a magenta background, hides the badge, and returns
     * the binding for further changes by the caller.
     */
    fun showPlaceholder(): SearchItemBinding = binding.apply {
        avatarImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_user
            )
        )
        avatarImage.setBackgroundColor(ContextCompat.getColor(context, R.color.magenta3))
        avatarImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        presence.visibility = View.GONE
        // Emptying the cache makes the next bind redraw rather than treat the placeholder as the
        // same person.
        clearCachedPerson()
    }

    private fun clearCachedPerson() {
        contactId = null
        firstName = null
        lastName = null
        presenceState = null
    }

    /**
     * Shows initials with no badge and no cached person, so a following bind is not skipped.
     */
    fun showInitials(name: String, surname: String) {
        clearCachedPerson()
        loadInitials(name, surname)
        with(binding) {
            presence.visibility = View.GONE
        }
    }

    /**
     * Picks the badge icon, tint and background from the ordinal of state, so reordering the
     * Presence constants changes which style each one gets.
     */
    private fun setPresence(state: Presence) {
        // Local copy of the lateinit property, read once for all branches.
        val binding = binding
        // Branches follow the declaration order of Presence
        when (state.ordinal) {
            // Ordinal 2 gets the available icon, tinted colorOnPrimary, on green_success.
            2 -> {
                with(binding) {
                    presence.setImageDrawable(
                        ContextCompat.getDrawable(
                            presence.context,
                            R.drawable.ic_status_available
                        )
                    )
                    presence.setColorFilter(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.colorOnPrimary
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.green_success
                        )
                    )
                }
            }
            // Ordinals 0 and 6 share the close icon in darkgrey1 on the offline colour.
            0, 6 -> {
                with(binding) {
                    presence.setImageDrawable(
                        ContextCompat.getDrawable(
                            presence.context,
                            R.drawable.ic_status_close
                        )
                    )
                    presence.setColorFilter(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.darkgrey1
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.offline
                        )
                    )
                }
            }
            // Ordinals 1 and 7 clear the icon and leave only the red1 background.
            1, 7 -> {
                with(binding) {
                    presence.setImageDrawable(null)
                    presence.setColorFilter(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.colorOnRed
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.red1
                        )
                    )
                }
            }
            // Ordinal 3 gets the away icon on amber.
            3 -> {
                with(binding) {
                    presence.setImageDrawable(
                        ContextCompat.getDrawable(
                            presence.context,
                            R.drawable.ic_status_away
                        )
                    )
                    presence.setColorFilter(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.colorOnPrimary
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.amber
                        )
                    )
                }
            }
            // Ordinal 5 sets the calendar icon and red1 background but leaves the colour filter
            // unchanged.
            5 -> {
                with(binding) {
                    presence.setImageDrawable(
                        ContextCompat.getDrawable(
                            presence.context,
                            R.drawable.ic_status_calendar
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.red1
                        )
                    )
                }
            }
            // Ordinal 4 gets the phone icon, tinted colorOnRed, on red1. Any ordinal not listed
            // leaves the badge as it was.
            4 -> {
                with(binding) {
                    presence.setImageDrawable(
                        ContextCompat.getDrawable(
                            presence.context,
                            R.drawable.ic_status_phone
                        )
                    )
                    presence.setColorFilter(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.colorOnRed
                        )
                    )
                    presence.setBackgroundColor(
                        ContextCompat.getColor(
                            presence.context,
                            R.color.red1
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
