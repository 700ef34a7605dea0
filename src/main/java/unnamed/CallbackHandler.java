/*
 * Passes each callback's type and data to the owner's onServiceError and reports any exception
 * from it through AppLog with both values, so it never propagates to the caller.
 */
package unnamed;

public final class CallbackHandler extends MobileServiceCallbackStub {

	public final MobileServiceStub owner;

	public CallbackHandler(MobileServiceStub owner) { this.owner = owner; }

	@Override
	public final void onCallback(int type, String data) {
		ServiceBoundActivity target = this.owner;
		try {
			target.onServiceError(type, data);
		} catch (Exception e) {
			AppLog.report(
					target.logTag,
					"handleCallback",
					e,
					"callbackType: " + type + " data: " + data,
					true
			);
		}
	}
}
