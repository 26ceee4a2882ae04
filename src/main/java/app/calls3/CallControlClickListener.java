/*
 * Click listener for two ActiveCallViewHolder controls. Type 0 calls f() on
 * onCallParticipantsClicked, and any other type calls f() on onCompleteTransferClicked.
 */
package app.calls3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CallControlClickListener implements View.OnClickListener {
	public final int type;
	public final ActiveCallViewHolder presenter;

	@Override
	public void onClick(View view) {
		switch (this.type) {
			case 0:
				ActiveCallViewHolder activeCallViewHolder = this.presenter;
				Intrinsics.checkNotNullParameter(activeCallViewHolder, "this$0");
				activeCallViewHolder.onCallParticipantsClicked.f();
				return;
			// Every non-zero type, not just 1, takes this branch, so the complete-transfer handler
			// is the fallback.
			default:
				ActiveCallViewHolder viewHolder = this.presenter;
				Intrinsics.checkNotNullParameter(viewHolder, "this$0");
				viewHolder.onCompleteTransferClicked.f();
				return;
		}
	}

	public CallControlClickListener(ActiveCallViewHolder activeCallViewHolder, int i) {
		this.type = i;
		this.presenter = activeCallViewHolder;
	}
}
