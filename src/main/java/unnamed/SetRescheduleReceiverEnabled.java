/*
 * Two-argument suspend-style lambda that turns the RescheduleReceiver component on or off. invoke
 * calls create to build a fresh copy bound to the given completion, with the Boolean stored in
 * enabled. It then runs that copy's invokeSuspend with cn2.a and returns cn2.a. invokeSuspend
 * applies the stored flag through ComponentToggler.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

public final class SetRescheduleReceiverEnabled extends AbstractLambda implements Func2 {
    public boolean enabled;
    public final Context context;

    public SetRescheduleReceiverEnabled(Context context, ResultConsumer completion) {
        // The 2 passed to the superclass is the lambda's arity, matching invoke's two arguments.
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Boolean enabled = (Boolean) value;
        // A new copy is used so this instance's enabled field is never changed by a call.
        SetRescheduleReceiverEnabled lambda = (SetRescheduleReceiverEnabled) this.create((ResultConsumer) completion, enabled);
        cn2 result = cn2.a;
        lambda.invokeSuspend(result);
        return result;
    }

    @Override
    public final ResultConsumer create(ResultConsumer completion, Object value) {
        SetRescheduleReceiverEnabled lambda = new SetRescheduleReceiverEnabled(this.context, completion);
        lambda.enabled = (Boolean) value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result goes through throwOnFailure before the component is toggled.
        ByteTableOps.throwOnFailure(result);
        boolean enabled = this.enabled;
        ComponentToggler.setComponentEnabled(this.context, RescheduleReceiver.class, enabled);
        return cn2.a;
    }
}
