/*
 * Click listener with two behaviours chosen by kind. Kind 0 toggles a result section of a
 * ChatSearchView. For contacts it flips the people list's visibility, sets the divider to the
 * opposite state and swaps the arrow icon. For messages it flips only the flag and the icon. Any
 * other kind, including the three-argument constructor's kind 1, runs the recents-tab callback and
 * recolours both tab indicators.
 */
package app.chat.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import databinding.ContactsTabBinding;

import uk.co.prilano.horizon.R;
import uk.co.prilano.horizon.ui.lib.views.ChatSearchView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

public final class SearchClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * For kind 0 this is a ResultCategory; for other kinds it is the recents-tab callback.
     */
    public final Object type;
    /**
     * For kind 0 this is the ChatSearchView; for other kinds it is the ContactsTabBinding.
     */
    public final Object view;
    /**
     * For kind 0 this is the arrow ImageView; for other kinds it is the Context used to resolve
     * colours.
     */
    public final Object img;

    /** The recents tab of a ContactsTabBinding: the callback, the binding and the context (kind 1). */
    public SearchClickListener(Object onRecentsTabSelected, Object binding, Object context) {
        this(onRecentsTabSelected, binding, context, 1);
    }

    public SearchClickListener(Object type, Object view, Object img, int kind) {
        this.kind = kind;
        this.type = type;
        this.view = view;
        this.img = img;
    }

    @Override
    public final void onClick(View itemView) {
        switch (kind) {
            case 0:
                {
                    ChatSearchView.ResultCategory type = (ChatSearchView.ResultCategory) this.type;
                    ChatSearchView chatSearchView = (ChatSearchView) this.view;
                    ImageView imageView = (ImageView) this.img;
                    int UNSET = ChatSearchView.UNSET;
                    Drawable drawable;
                    switch (type) {
                        case CONTACTS:
                            chatSearchView.peopleExpanded = !chatSearchView.peopleExpanded;
                            chatSearchView.binding.listPeople.setVisibility(chatSearchView.peopleExpanded ? View.VISIBLE : View.GONE);
                            // The divider shows only while the people list is collapsed, so the
                            // two are never visible together.
                            chatSearchView.binding.divider.setVisibility(chatSearchView.peopleExpanded ? View.GONE : View.VISIBLE);
                            // The expanded state shows the down arrow, and the collapsed state
                            // shows the up arrow.
                            drawable = ContextCompat.getDrawable(chatSearchView.getContext(),
                                    chatSearchView.peopleExpanded ? R.drawable.ic_keyboard_down : R.drawable.ic_keyboard_up);
                            imageView.setImageDrawable(drawable);
                            break;
                        case MESSAGES:
                            // No list visibility changes in this branch; only the flag and the
                            // icon change.
                            chatSearchView.messagesExpanded = !chatSearchView.messagesExpanded;
                            drawable = ContextCompat.getDrawable(chatSearchView.getContext(),
                                    chatSearchView.messagesExpanded ? R.drawable.ic_keyboard_down : R.drawable.ic_keyboard_up);
                            imageView.setImageDrawable(drawable);
                            break;
                    }
                    return;
                }
            default:
                {
                    Function0 onRecentsTabSelected = (Function0) this.type;
                    ContactsTabBinding binding = (ContactsTabBinding) this.view;
                    Context context = (Context) this.img;
                    onRecentsTabSelected.invoke();
                    // Every tap sets recents to magenta1 and contacts to buttonOutgoingCall,
                    // whichever tab was marked before.
                    binding.recentsIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.magenta1));
                    binding.contactsIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.buttonOutgoingCall));
                    return;
                }
        }
    }
}
