package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Index of the observer methods keyed by lifecycle event.
 *
 */
public final class ObserverMethodIndex {
	public final HashMap<ObserverMethod, LifecycleEvent> observerEvents;
	public final HashMap<LifecycleEvent, List<ObserverMethod>> handlerlistsMap;

	/**
	 * Indexes the observerEvents map by handler lists.
	 */
	public ObserverMethodIndex(HashMap<ObserverMethod, LifecycleEvent> observerEvents) {
		this.observerEvents = observerEvents;
		// Groups methods per event; order within a list follows HashMap iteration, so it is not
		// defined.
		handlerlistsMap = new HashMap<>();
		for (Map.Entry<ObserverMethod, LifecycleEvent> entry : observerEvents.entrySet()) {
			LifecycleEvent event = entry.getValue();
			List<ObserverMethod> handlerlist = handlerlistsMap.get(event);
			if (handlerlist == null) {
				handlerlist = new ArrayList<>();
				handlerlistsMap.put(event, handlerlist);
			}
			handlerlist.add(entry.getKey());
		}
	}

	/**
	 * Invokes methods that handle lifecycle events.
	 *
	 * @param handlerlist   list of methods that handle the lifecycle event.
	 * @param provider      the provider of the lifecycle events.
	 * @param event         the lifecycle event to dispatch to the methods in
	 *                      <code>handlerlist</code>.
	 * @param target        the target of invocations.
	 */
	public static void dispatchEvent(
			List<ObserverMethod> handlerlist,
			LifecycleSource provider,
			LifecycleEvent event,
			ObserverTarget target) {
		if (handlerlist != null) {
			// Walks the list from the end, so methods run in reverse list order.
			int last = handlerlist.size() - 1;
			RuntimeException failure = null;
			for (int i = last; i >= 0; i--) {
				ObserverMethod observerMethod = handlerlist.get(i);
				Method method = observerMethod.method;
				try {
					// callType 0 passes no arguments, 1 the provider, 2 provider and event; any
					// other value is skipped silently.
					switch (observerMethod.callType) {
						case 0:
							method.invoke(target, null);
							break;
						case 1:
							method.invoke(target, provider);
							break;
						case 2:
							method.invoke(target, provider, event);
							break;
						default:
							break;
					}
				} catch (InvocationTargetException e) {
					Report.failure("Failed to call observer method", e.getCause());
					// Remembers the first failing observer and goes on with the remaining methods;
					// the failure is thrown once all of them have been called.
					if (failure == null) {
						failure = new RuntimeException("Failed to call observer method", e.getCause());
					}
				} catch (IllegalAccessException e) {
					UnsupportedOperations.rethrow(e);
					break;
				}
			}
			if (failure != null) {
				throw failure;
			}
		}
	}
}
