/*
 * Binds fragment_tornelio with plain findViewById calls in bind, passing each result straight to
 * the constructor, which only stores them. No lookup is checked: a missing ID leaves that field
 * null, and the failure shows up later where the field is used. The root must be a LinearLayout,
 * or the cast throws. The constructor is public, so a binding can also be built from views
 * obtained elsewhere.
 */
package uk.co.prilano.horizon.ui.screens.tornelio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import uk.co.prilano.horizon.R;

/**
 * The views of fragment_tornelio, the external contact's form: back, the six fields, save and
 * delete with their progress indicators.
 */
public final class FragmentTorneLioBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View buttonBack;
    public final EditText editFirstName;
    public final EditText editLastName;
    public final EditText editCompany;
    public final EditText editPhone;
    public final EditText editMobile;
    public final EditText editEmail;
    public final View buttonSave;
    public final ProgressBar progressSave;
    public final View buttonDelete;
    public final ProgressBar progressDelete;

    public FragmentTorneLioBinding(LinearLayout rootView, View buttonBack, EditText editFirstName, EditText editLastName,
            EditText editCompany, EditText editPhone, EditText editMobile, EditText editEmail, View buttonSave,
            ProgressBar progressSave, View buttonDelete, ProgressBar progressDelete) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.editCompany = editCompany;
        this.editPhone = editPhone;
        this.editMobile = editMobile;
        this.editEmail = editEmail;
        this.buttonSave = buttonSave;
        this.progressSave = progressSave;
        this.buttonDelete = buttonDelete;
        this.progressDelete = progressDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTorneLioBinding bind(View view) {
        // findViewById is generic, so each result is cast to its parameter's type. A view of
        // another class under the right ID throws ClassCastException here.
        return new FragmentTorneLioBinding((LinearLayout) view, view.findViewById(R.id.button_back),
                view.findViewById(R.id.edit_first_name), view.findViewById(R.id.edit_last_name),
                view.findViewById(R.id.edit_company), view.findViewById(R.id.edit_phone),
                view.findViewById(R.id.edit_mobile), view.findViewById(R.id.edit_email),
                view.findViewById(R.id.button_save), view.findViewById(R.id.progress_save),
                view.findViewById(R.id.button_delete), view.findViewById(R.id.progress_delete));
    }
}
