/*
 * One class stands in for many small callbacks. A constructor stores an integer kind and a target
 * object, and each interface method casts target to the type it expects and acts on it. apply,
 * execute and createInstance switch on kind, and their default branch takes every kind not listed,
 * so a mismatched kind and target fails with a ClassCastException at the cast instead of being
 * ignored. The other methods ignore kind and expect one target type each. Kinds 4, 15 and 20 of
 * execute are consumer loops that drain a concurrent queue, block on a Semaphore when it is empty,
 * and stop through a flag on their target. Kind 26 posts a new dispatcher of kind 27, which runs
 * execute's default branch.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.RemoteException;

import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects what each callback does
 * with {@link #target}.
 */
final public class CallbackDispatcher implements LocationTarget, Hasher, Mapper, Intercepted, Identifiable, ValueSink, ValueObserver, Startable, RemoteTask, CaptureCallback, TabLayoutMediator.TabConfigurationStrategy, ResultHandler {

  /**
   * Selects the behaviour of the callbacks.
   */
  public final int kind;

  /**
   * The object the callbacks work on.
   */
  public final Object target;

  /**
   * Always produces kind 21; matchIntentResult compares a returned foreign id against the id of
   * this target job.
   */
  public CallbackDispatcher(CabCashPaymentManager e, JobRecord target) {
    this(21, target);
  }

  public CallbackDispatcher(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Kind 16: a tab of the message overview gets the title at its position, index-aligned with
   * the pages.
   */
  @Override
  public void onConfigureTab(TabLayout.Tab tab, int position) {
    tab.setText((Integer) ((MessageOverviewActivity) target).tabTitles.get(position));
  }

  @Override
  public void apply(Object mp) {
    switch (kind) {
      case 5: {
        BluetoothLayer instance = (BluetoothLayer) target;
        byte[] packet = (byte[]) mp;

        // One packet is parsed into a list of messages, and each is handed to processMessage in
        // list order.
        for (BluetoothMessage message : (List<BluetoothMessage>) instance.parser.parse(packet)) {
          instance.processMessage(message);
        }
        break;
      }
      // Kinds 8 and 9 differ only in the trip-details type that the event is applied to.
      case 8: {
        TaximeterUtils.applyTripDetails((TripDetails) target, (TaximeterEvent) mp);
        break;
      }
      case 9: {
        TaximeterUtils.applyTripDetails((TripDetailsExtended) target, (TaximeterEvent) mp);
        break;
      }
      case 12: {
        JobPoolActivity instance = (JobPoolActivity) target;
        // mp carries the page to request as an Integer; a null would fail when unboxed.
        instance.requestPagedJobs((Integer) mp);
        break;
      }
      // Every kind other than 5, 8, 9 and 12 lands here, treating the target as the NFC activity
      // and mp as the tag id.
      default: {
        NfcForegroundActivity instance = (NfcForegroundActivity) target;
        String nfcId = (String) mp;
        try {
          ILocationService gps = (ILocationService) instance.serviceBinder;
          // The tag is handled only while the service binder is present; otherwise it is dropped.
          if (gps != null)
            instance.handleTag(gps, nfcId);
          // The activity finishes whenever NFC is supported, whether or not the tag was handled,
          // unless handleTag threw first.
          if (instance.nfcSupported) instance.finish();
        } catch (Exception ex) {
          // Failures are logged, not rethrown, so the caller never sees them.
          AppLog.logError(instance.logTag, "onNewIntent", ex);
        }
      }
    }
  }

  @Override
  public void onResult(Object o) {
    // Kind is ignored; the result is forwarded unchanged to the relay's consumer, which must
    // implement Intercepted.
    ResultRelay holder = (ResultRelay) target;
    ResultData result = (ResultData) o;
    ((Intercepted) holder.consumer).apply(result);
  }

  @Override
  public void execute() throws RemoteException, InterruptedException {
    switch(kind) {
      case 0: {
        ActivePackagePriceTripActivity instance = (ActivePackagePriceTripActivity) target;
        long la = instance.duration;
        // A trip id of 0 means no trip, so nothing is refreshed; nor is a trip the service no
        // longer runs.
        if (la != 0L) {
          ILocationService service = (ILocationService) instance.serviceBinder;
          if (service != null && service.getPackagePriceJobId() == la)
            service.checkPendingWindows();
        }
        break;
      }
      case 3: {
        ((Runnable) target).run();
        break;
      }
      case 4: {
        EventDispatcher instance = (EventDispatcher) target;
        // Here items holds the registered clients, secondary the pending callbacks and tertiary
        // the semaphore this loop sleeps on.
        CopyOnWriteArrayList<CallbackHolder> clients = (CopyOnWriteArrayList<CallbackHolder>) instance.items;
        ConcurrentLinkedQueue<CallbackEntry> queue = (ConcurrentLinkedQueue<CallbackEntry>) instance.secondary;
        // The loop checks running only when the queue is empty, so entries already queued are
        // still delivered first. It then returns only if running is false after waking, so
        // stopping it takes clearing running and then releasing a permit.
        while (true) {
          if(queue.isEmpty()) {
            try {
              ((Semaphore) instance.tertiary).acquire();
            } catch (Exception ex) {
              // A failed or interrupted acquire is logged, and the loop goes on to the running
              // check.
              AppLog.logError("CallbackManager", "sendCallbackThread", ex);
            }
            if (!instance.running)
              return;
          }
          else {
            CallbackEntry v = queue.poll();
            if (v != null) {
              String data = v.data;
              int id = v.typeCode;
              // Each entry goes to every client. The copy-on-write list iterates over a snapshot,
              // so removing a client inside this loop does not disturb the iteration.
              for (CallbackHolder client : clients) {
                try {
                  ((IMobileServiceCallback) client.callback).onCallback(id, data);
                } catch (Exception ex) {
                  // A client whose callback throws is reported with the callback type, data and
                  // activity name, then dropped so it gets no further callbacks.
                  AppLog.report("CallbackManager", "handleCallback", ex, "callbackType: " + v.typeName + " (" + id + ") data: " + data + " activityName: " + client.activityName, true);
                  clients.remove(client);
                }
              }
            }
          }
        }
      }
      case 6: {
        ((ActivityWindow) target).update();
        break;
      }
      case 7: {
        // Kinds 7 and 11 both reconnect a protocol activity, reached through different holders.
        ConnectionListener instance = (ConnectionListener) target;
        ((ProtocolActivity) instance.owner).connect();
        break;
      }
      case 11: {
        ProtocolHolder instance = (ProtocolHolder) target;
        ((ProtocolActivity) instance.protocolActivity).connect();
        break;
      }
      case 14: {
        ListPageFragment instance = (ListPageFragment) target;
        // Areas are requested only while the host's service binder is set.
        ILocationService service = (ILocationService) instance.hostListener.serviceBinder;
        if (service != null)
          service.requestAreas();
        break;
      }
      case 15: {
        MessageQueue instance = (MessageQueue) target;
        ConcurrentLinkedQueue<String> queue = (ConcurrentLinkedQueue<String>) instance.messages;
        // Unlike kind 4, finished is checked right after every wake-up, so the loop can stop while
        // messages are still queued.
        while (true) {
          if(queue.isEmpty()) {
            try {
              ((Semaphore) instance.signal).acquire();
              if (instance.finished)
                break;
            } catch (Exception ex) {
              // A failed acquire is logged, and the loop tries again.
              AppLog.logError("ResponseManager - MessageThread", "messageThreadWork (2)", ex);
            }
          }
          else {
            try {
              String message = queue.poll();
              if (message != null) {
                // A failing handler is logged, and the loop moves on to the next message.
                instance.handleMessage(message);
              }
            } catch (Exception ex) {
              AppLog.logError("ResponseManager - MessageThread", "messageThreadWork (1)", ex);
            }
          }
        }
        break;
      }
      case 17: {
        TaximeterServerSync instance = (TaximeterServerSync) target;
        // Kind 17 sends one request built around a NOP event source through the sync's own send
        // path.
        instance.send(instance.buildRequest(new EventSource("NOP"), false), 20);
        break;
      }
      case 18: {
        BaseActivity instance = (BaseActivity) target;
        instance.finishWithResult();
        break;
      }
      case 19: {
        BluetoothGatt gatt = (BluetoothGatt) target;
        // wait before starting the service discovery
        Thread.sleep(2000);
        // If the sleep above is interrupted, InterruptedException leaves execute and discovery
        // never starts.
        gatt.discoverServices();
        break;
      }
      case 20: {
        EventDispatcher instance = (EventDispatcher) target;
        ConcurrentLinkedQueue<byte[]> queue = (ConcurrentLinkedQueue<byte[]>) instance.items;
        // Here items is the byte queue, secondary the semaphore and tertiary the consumer.
        // Draining goes on after running is cleared and ends only once the queue is empty, so
        // queued messages are still delivered.
        while (instance.running || !queue.isEmpty()) {
          byte[] message = queue.poll();
          if (message != null) {
            ((Intercepted) instance.tertiary).apply(message);
          } else {
            try {
              ((Semaphore) instance.secondary).acquire();
            } catch (Exception ex) {
              // A failed acquire is logged, and the loop condition is checked again.
              AppLog.logError("BluetoothSocketMessageReader", "startMessageThread", ex);
            }
          }
        }
        break;
      }
      case 26: {
        MultiModeHandler2 qr = (MultiModeHandler2) target;
        CheckListActivity instance = (CheckListActivity) qr.secondary;
        ArrayList<String> personsRequired = instance.requiredEntries;
        String TAG = instance.logTag;
        // First collect each required entry not yet in the checklist, one per line; for example,
        // required A and B with only A recorded gives "B\n".
        if (!personsRequired.isEmpty()) {
          StringBuilder strBuild = new StringBuilder(24);
          for (String person : personsRequired) {
            if (!instance.checklist.entries.containsKey(person)) {
              strBuild.append(person);
              strBuild.append("\n");
            }
          }
          // Any missing entry shows an alert and stops here, so the checklist is neither completed
          // nor sent.
          if (strBuild.length() > 0) {
            StringUtils.post(new TaskDispatcher4(24, qr, strBuild), TAG, "alertManager");
            break;
          }
        }
        // A checklist already marked complete is not evaluated or sent again.
        if (!instance.complete) {
          // check if all items are checked
          instance.complete = (instance.checkedCount == instance.items.length);
          // For example, 6 checked of 6 items makes complete true and the flag below false; 4 of 6
          // leaves complete false and the flag true.
          ILocationService service = (ILocationService) instance.serviceBinder;
          // The encoded checklist is sent with a flag that is true while items remain unchecked;
          // with no bound service, or when the service returns false, the activity finishes.
          if (!((service != null) && service.addChecklist(AppUtils.encode(instance.checklist), !instance.complete)))
            instance.finish();
          if (!instance.complete) {
            // An incomplete checklist is rebuilt by posting kind 27, which runs the default branch
            // below.
            StringUtils.post(new CallbackDispatcher(27, instance), TAG, "createAndFillLayout");
          }
        }
        break;
      }
      default: {
        // Every unlisted kind, including the 27 posted above, repopulates the checklist activity.
        CheckListActivity instance = (CheckListActivity) target;
        CheckListActivity.populateChecklist(instance);
      }
    }
  }

  @Override
  public Object createInstance() {
    Object result;
    switch (kind) {
      // Kind 28 allocates the class through Gson's UnsafeAllocator without running any
      // constructor; a failure becomes a RuntimeException that suggests registering a creator or
      // adapter.
      case 28: {
        Class clazz = (Class) target;
        try {
          result = com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(clazz);
        } catch (Exception ex) {
          throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", ex);
        }
        break;
      }
      default: {
        Constructor constructor = (Constructor) target;
        Object newInstance = null;
        try {
          // A null argument array invokes the no-argument constructor.
          newInstance = constructor.newInstance((Object[]) null);
        } catch (InstantiationException ex) {
          // InstantiationException and InvocationTargetException are rethrown. An
          // IllegalAccessException is reported, and null is returned.
          throw new RuntimeException("Failed to invoke constructor '" + MethodDescriber.describe(constructor) + "' with no args",
              ex);
        } catch (InvocationTargetException ex) {
          // The constructor's own exception, not the reflective wrapper, is kept as the cause.
          throw new RuntimeException(
              "Failed to invoke constructor '" + MethodDescriber.describe(constructor) + "' with no args",
              ex.getCause());
        } catch (IllegalAccessException ex) {
          Report.report(
              "Unexpected IllegalAccessException occurred (Gson 2.13.2). "
                  + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using "
                  + "ReflectionAccessFilter, report this to the Gson maintainers.",
              ex);
        }
        result = newInstance;
      }
    }
    return result;
  }

  @Override
  public AsyncResult applyAsync(Object product) {
    TimeoutConfig instance = (TimeoutConfig) target;
    // Kind is ignored. Boolean.TRUE.equals treats null like false, which returns the shared null
    // result.
    if (Boolean.TRUE.equals((Boolean) product)) {
      long la = instance.timeoutNanos;
      ScheduledExecutorService executorService = instance.scheduler;
      TaskSink sink = instance.sink;
      Checks check = new Checks(23);
      // The timeout is held in nanoseconds and converted by integer division: 2500000000 ns
      // becomes 2500 ms, and anything under 1 ms becomes 0.
      long timeoutMillis = la / 1000000L;
      TrackedTask task = new TrackedTask(check);
      // The task is submitted before its cleanup listener is attached to the task's future, and
      // the listener runs on the sink's executor.
      sink.submit(task);
      DispatchTask cleanup = new DispatchTask(16, sink, task);
      TaskExecutor executor = sink.executor;
      TaskFuture future = task.future;
      future.listeners.add(cleanup, executor);

      // The returned future wraps the task's future together with the scheduler and the
      // millisecond timeout.
      return TeaCipher.createFuture(new AudioRecordTask(future, executorService, timeoutMillis, 3));
    } else {
      return NullFutures.nullResult;
    }
  }

  @Override
  public void onChanged(Object t) {
    // Kind is ignored; every observed value goes straight into the live value.
    LiveValue instance = (LiveValue) target;
    instance.setValue(t);
  }

  @Override
  public void onEvent(int event) {
    MapFocusController instance = (MapFocusController) target;

    // Only event 1 acts. With selectedId 0 the camera moves only when a default marker exists;
    // with any other id, only when the selected marker exists.
    if (event == 1) {
      long la = instance.selectedId;

      if (la == 0) {
        if (instance.defaultMarker != null) {
          instance.moveCamera(false);
        }
      } else if (instance.selectedMarker != null) {
        instance.moveCamera(false);
      }
    }
  }

  @Override
  public Object map(EventSource e) {
    Shift instance = (Shift) target;
    // Each event becomes a new vehicle record that has this shift's id as owner.
    VehicleRecord request = new VehicleRecord(e);
    request.ownerId = instance.id;
    return request;
  }

  @Override
  public Boolean matchIntentResult(Boolean success, Object compartment, Object data) {
    Boolean value = Boolean.FALSE;
    JobRecord instance = (JobRecord) target;
    // A failed result returns FALSE without a message. On success the foreign-id extra, read as 0
    // when absent, must equal the job id; for example, job 42 with foreign-id 41 shows the
    // mismatch toast and returns FALSE.
    if (success) {
      long la = ((Intent) data).getLongExtra("foreign-id", 0L);
      if (la == instance.id)
        value = Boolean.TRUE;
      else
        AppUtils.showToastText("Die Auftragnummer stimmt nicht mit der Antwort überein.");
    }
    return value;
  }

  @Override
  public void onImageProxy(ImageReaderHandle image) {
    int version;
    ImageTracker imageCallback;
    ResponseParser2 analyzerWrapper = (ResponseParser2) target;
    // The latest image goes to the analyzer. When none is available, or acquiring throws
    // IllegalStateException, the tracker's runner is failed with an AbortException instead; the
    // two paths differ only in whether an exception is attached as the cause.
    try {
      ImageHandle imageSource = image.acquireLatestImage();
      if (imageSource != null) {
        analyzerWrapper.process(imageSource);
      } else {
        imageCallback = (ImageTracker) analyzerWrapper.tracker;
        if (imageCallback != null) {
          // The generation is read before the error is built and compared after the tracker is
          // read again, so a tracker that was replaced or advanced in between is left alone.
          version = imageCallback.generation;
          AbortException error = new AbortException("Failed to acquire latest image", null);
          MainThreadUtils.checkMainThread();
          imageCallback = (ImageTracker) analyzerWrapper.tracker;
          if (imageCallback != null && imageCallback.generation == version) {
            CallRunner idleRunner = imageCallback.runner;
            Counter counter = idleRunner.counter;
            MainThreadUtils.checkMainThread();
            // A closed runner gets no error.
            if (!idleRunner.closed) {
              MainThreadUtils.checkMainThread();
              boolean acquired;
              // Takes one permit without blocking: 1 permit becomes 0 and acquired is true, while
              // 0 permits leaves acquired false.
              int permits = counter.permits;
              if (permits > 0) {
                counter.permits = permits - 1;
                acquired = true;
              } else {
                acquired = false;
              }
              if (!acquired) {
                MainThreadUtils.checkMainThread();
                // Without a permit, the failure is delivered through the counter's executor.
                counter.executor.execute(new FailureNotifier(counter, error));
              }
              // Either way the runner is cancelled and its callback gets the error; the counter
              // goes back to the pool only if a permit was taken here.
              idleRunner.cancel();
              idleRunner.callback.onError(error);
              if (acquired) {
                idleRunner.pool.release(counter);
              }
            }
          }
        }
      }
    } catch (IllegalStateException ise) {
      // Same failure path as above, with the IllegalStateException kept as the cause.
      imageCallback = (ImageTracker) analyzerWrapper.tracker;
      if (imageCallback != null) {
        version = imageCallback.generation;
        AbortException error = new AbortException("Failed to acquire latest image", ise);
        MainThreadUtils.checkMainThread();
        imageCallback = (ImageTracker) analyzerWrapper.tracker;
        if (imageCallback != null && imageCallback.generation == version) {
          CallRunner idleRunner = imageCallback.runner;
          Counter counter = idleRunner.counter;
          MainThreadUtils.checkMainThread();
          if (!idleRunner.closed) {
            MainThreadUtils.checkMainThread();
            boolean acquired = false;
            int permits = counter.permits;
            if (permits > 0) {
              counter.permits = permits - 1;
              acquired = true;
            }
            if (!acquired) {
              MainThreadUtils.checkMainThread();
              counter.executor.execute(new FailureNotifier(counter, error));
            }
            idleRunner.cancel();
            idleRunner.callback.onError(error);
            if (acquired) {
              idleRunner.pool.release(counter);
            }
          }
        }
      }
    }
  }

}
