/*
 * Click handler for a two-tab contacts and recents switcher. It runs the tab callback, then
 * recolours both highlight bars so that the chosen tab shows magenta1 and the other shows
 * buttonOutgoingCall. Kind 0 selects the contacts tab and any other kind selects the recents tab,
 * so each click leaves exactly one bar highlighted.
 */
package addparticipant.contacts.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.calltransfer.FragmentCallTorveVioBinding;
import databinding.ContactsTabBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import uk.co.prilano.horizon.R;

/**
 * kind 0 expects a ContactsTabBinding and every other kind a FragmentCallTorveVioBinding.
 * If binding does not match kind, the cast throws.
 */
public final class TabSelectedClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 onTabSelected;
    public final Object binding;
    /**
     * Used only to resolve the two highlight colours on each click.
     */
    public final Context context;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Function0 function0 = onTabSelected;
                ContactsTabBinding contactsTabBinding = (ContactsTabBinding) binding;
                Context context = this.context;
                // All three checks run before the callback, so a null argument throws without
                // calling it and without changing any highlight.
                Intrinsics.checkNotNullParameter(function0, "$onContactsTabSelected");
                Intrinsics.checkNotNullParameter(contactsTabBinding, "$this_init");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The callback runs before the recolouring; if it throws, both bars keep their
                // previous colours.
                function0.invoke();
                View view2 = contactsTabBinding.contactsTabHighlight;
                // ContextCompat.getColor resolves the colour resource in the same way on every API
                // level.
                view2.setBackgroundColor(ContextCompat.getColor(context, R.color.magenta1));
                contactsTabBinding.recentsTabHighlight.setBackgroundColor(ContextCompat.getColor(context, R.color.buttonOutgoingCall));
                return;
            default:
                Function0 function02 = onTabSelected;
                FragmentCallTorveVioBinding fragmentCallTorveVioBinding = (FragmentCallTorveVioBinding) binding;
                Context context2 = this.context;
                Intrinsics.checkNotNullParameter(function02, "$onRecentsTabSelected");
                Intrinsics.checkNotNullParameter(fragmentCallTorveVioBinding, "$this_init");
                Intrinsics.checkNotNullParameter(context2, "$context");
                // Mirrors kind 0 with the roles of the two bars swapped: recents becomes magenta1
                // and contacts becomes buttonOutgoingCall.
                function02.invoke();
                View view3 = fragmentCallTorveVioBinding.recentsTabHighlight;
                view3.setBackgroundColor(ContextCompat.getColor(context2, R.color.magenta1));
                fragmentCallTorveVioBinding.contactsTabHighlight.setBackgroundColor(ContextCompat.getColor(context2, R.color.buttonOutgoingCall));
                return;
        }
    }

    /** The contacts tab of a ContactsTabBinding (kind 0). */
    public TabSelectedClickListener(Function0 onContactsTabSelected, Object binding, Context context) {
        this(onContactsTabSelected, binding, context, 0);
    }

    /**
     * Stores the references without checking them; a mismatch between kind and binding type fails
     * only when the view is clicked.
     */
    public TabSelectedClickListener(Function0 function0, Object obj, Context context, int i) {
        this.kind = i;
        this.onTabSelected = function0;
        this.binding = obj;
        this.context = context;
    }
}
