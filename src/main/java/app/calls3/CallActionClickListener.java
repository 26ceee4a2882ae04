/*
 * Click listener for two controls of an ActiveCallViewHolder. Type 0 calls f() on its
 * onCallOptionsClicked field, and any other type calls f() on onDialpadClicked.
 */
package app.calls3;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CallActionClickListener implements View.OnClickListener {
	public final int type;
	public final ActiveCallViewHolder presenter;

	@Override
	public void onClick(View view) {
		switch (this.type) {
			case 0:
				ActiveCallViewHolder activeCallViewHolder = this.presenter;
				Intrinsics.checkNotNullParameter(activeCallViewHolder, "this$0");
				activeCallViewHolder.onCallOptionsClicked.f();
				return;
			// Any value other than 0, for example 1 or -1, lands here, so the dialpad handler is
			// the fallback.
			default:
				ActiveCallViewHolder viewHolder = this.presenter;
				Intrinsics.checkNotNullParameter(viewHolder, "this$0");
				viewHolder.onDialpadClicked.f();
				return;
		}
	}

	public CallActionClickListener(ActiveCallViewHolder activeCallViewHolder, int i) {
		this.type = i;
		this.presenter = activeCallViewHolder;
	}
}
