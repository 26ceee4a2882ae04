/*
 * Click listener tied to one OngoingCall that forwards that call's id to an ActiveCallViewHolder
 * handler. Type 0 passes it to c() on onHoldClicked, and any other type passes it to c() on
 * onTransferClicked. The id is read from the stored call at click time.
 */
package app.calls3;

import android.view.View;

import uk.co.prilano.horizon.domain.entities.core.OngoingCall;

import kotlin.jvm.internal.Intrinsics;

public final class OngoingCallActionListener implements View.OnClickListener {
	public final int type;
	public final ActiveCallViewHolder presenter;
	public final OngoingCall call;

	@Override
	public void onClick(View view) {
		switch (this.type) {
			case 0:
				ActiveCallViewHolder activeCallViewHolder = this.presenter;
				OngoingCall ongoingCall = this.call;
				Intrinsics.checkNotNullParameter(activeCallViewHolder, "this$0");
				// A null holder or call given to the constructor is caught only here, when the
				// view is clicked, not when the listener is built.
				Intrinsics.checkNotNullParameter(ongoingCall, "$call");
				activeCallViewHolder.onHoldClicked.c(ongoingCall.id);
				return;
			default:
				ActiveCallViewHolder viewHolder = this.presenter;
				OngoingCall currentCall = this.call;
				Intrinsics.checkNotNullParameter(viewHolder, "this$0");
				Intrinsics.checkNotNullParameter(currentCall, "$call");
				viewHolder.onTransferClicked.c(currentCall.id);
				return;
		}
	}

	/**
	 * The type comes last, after the holder and the call whose id will be sent.
	 */
	public OngoingCallActionListener(ActiveCallViewHolder activeCallViewHolder, OngoingCall ongoingCall, int i) {
		this.type = i;
		this.presenter = activeCallViewHolder;
		this.call = ongoingCall;
	}
}
