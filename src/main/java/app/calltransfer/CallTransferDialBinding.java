package app.calltransfer;

import android.widget.EditText;

/**
 * A dial pad page's number field under the name the merged click listeners read; the transfer and
 * add-participant flows' dial pad pages bind fragment_dial with FragmentDialBinding, which is this
 * binding.
 */
public abstract class CallTransferDialBinding {
    public final EditText input;

    protected CallTransferDialBinding(EditText input) {
        this.input = input;
    }
}
