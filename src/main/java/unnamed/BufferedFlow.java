/*
 * Base for flows that carry a context, a buffer capacity and an overflow strategy; subclasses
 * supply the collecting logic and a way to rebuild themselves with new settings. invoke wraps the
 * downstream collector, together with this flow, in a ProducerCollector and collects it through
 * FlowScopes.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BufferedFlow implements CollectableFlow {
	public final ChainableOperator context;
	public final int               capacity;
	public final OverflowStrategy  onBufferOverflow;

	public abstract Object collectTo(@NonNull ChannelCollector collector, @NonNull ResultConsumer continuation);

	@NonNull public abstract BufferedFlow create(@NonNull ChainableOperator ctx, int capacity, @NonNull OverflowStrategy onBufferOverflow);

	public BufferedFlow(@NonNull ChainableOperator ctx, int capacity, @NonNull OverflowStrategy onBufferOverflow) {
		this.context          = ctx;
		this.capacity         = capacity;
		this.onBufferOverflow = onBufferOverflow;
	}

	@Override
	public Object invoke(@NonNull NodeRef collector, @NonNull SuspendContinuation continuation) {
		Object collect = FlowScopes.collectFlow(new ProducerCollector(collector, this, null, 0), continuation);

		// The suspension marker is passed back unchanged so the caller suspends; any other outcome
		// reports completion as UnitValue.
		return collect == SuspendState.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
	}

	@Override
	public String toString() {
		// Only settings that differ from EmptyContext, capacity -3 and SUSPEND are listed. For
		// example, capacity 64 with the other two at those values prints ClassName[capacity=64],
		// and all three at those values prints ClassName[].
		List elements = new ArrayList(4);
		EmptyContext ctx = EmptyContext.INSTANCE;
		if (this.context != ctx) {
			elements.add("context=" + this.context);
		}
		int num = this.capacity;
		if (num != -3) {
			elements.add("capacity=" + num);
		}
		OverflowStrategy suspend = OverflowStrategy.SUSPEND;
		OverflowStrategy overflow = this.onBufferOverflow;
		if (overflow != suspend) {
			elements.add("onBufferOverflow=" + overflow);
		}
		return getClass().getSimpleName() + "[" + CollectionUtils.joinToString(elements, ", ", null, null, null, 62) + "]";
	}

}
