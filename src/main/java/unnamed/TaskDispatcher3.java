/*
 * Bundles several unrelated callbacks into one class that holds an integer kind and four untyped
 * slots: owner, first, second and third. What the slots mean depends on which constructor and kind
 * built the instance. execute branches on kind: 3 records a card terminal payment, 4 starts a
 * SumUp web checkout or token request, and any other kind applies a tour step state. applyAsync
 * opens a camera capture session and builds a kind-5 instance, whose attachCompleter finishes the
 * open under the same session lock. accept shows and saves a checklist amount, and apply updates
 * one half of a combined text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.TextView;

import com.google.gson.Gson;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskDispatcher3 implements ResultConsumer2, LocationTarget, RemoteTask, FutureResolver, ValueSink {
   /**
    * Selects the branch in execute (3, 4 or anything else) and in apply (1 or anything else).
    * attachCompleter, applyAsync and accept ignore it.
    */
   public final int kind;
   public final Object owner;
   public final Object first;
   public final Object third;
   public final Object second;

   /**
    * This kind-3 constructor puts description into second and intent into third, matching the
    * casts in execute.
    */
   public TaskDispatcher3(CardPaymentProcessor formatter, JobRecord job, Intent intent, String description) {
      this.kind = 3;
      this.owner = formatter;
      this.first = job;
      this.third = intent;
      this.second = description;
   }

   @Override
   public Object attachCompleter(FutureCompleter completer) throws CameraAccessError, IllegalStateException {
      // The kind-5 instance made in applyAsync stores outputs in first, the holder in
      // second and the session config in third.
      CaptureSession session = (CaptureSession)this.owner;
      List outputs = (List)this.first;
      ActivityHolder holder = (ActivityHolder)this.second;
      SessionConfigHolder sessionConfig = (SessionConfigHolder)this.third;
      // This takes session.lock, the same lock applyAsync holds, so applying outputs and storing
      // the completer happen together. The check guards against a completer that was already set.
      synchronized (session.lock) {
         session.applyOutputs(outputs);
         Curve25519Utils.checkArgumentLogged(
            "The openCaptureSessionCompleter can only set once!", session.completer == null
         );
         session.completer = completer;
         ((MultiModeHandler2)holder.captureHandler).createCaptureSession(sessionConfig);
         return "openCaptureSession[session=" + session + "]";
      }
   }

   @Override
   public void execute() throws RemoteException {
      switch (this.kind) {
         case 3: {
            CardPaymentProcessor formatter = (CardPaymentProcessor)this.owner;
            JobRecord job = (JobRecord)this.first;
            Intent intent = (Intent)this.third;
            String description = (String)this.second;
            // The processor's context must be a BaseTitledActivity whose binder is an
            // ILocationService. Both receipts come from intent extras and are stored under the job
            // id.
            BaseTitledActivity activity = (BaseTitledActivity)formatter.context;
            ((ILocationService)activity.serviceBinder)
               .setReceiptHeader(job.id, PaymentAppClient.parseReceipt(intent.getStringExtra("de.spayment.akzeptanz.CustomerReceipt")), PaymentAppClient.parseReceipt(intent.getStringExtra("de.spayment.akzeptanz.MerchantReceipt")));
            String terminalId = intent.getStringExtra("de.spayment.akzeptanz.TerminalID");
            String terminal = terminalId;
            // A missing or blank terminal ID is recorded as UNBEKANNT.
            if (StringUtils.isBlank(terminalId)) {
               terminal = "UNBEKANNT";
            }

            String currency = "EUR";
            // The amount is the fare plus tips.
            PaymentTransaction transaction = new PaymentTransaction(
               currency, job.jobDetailRecord.getFare() + job.tips, description, job, terminal
            );
            ((JobStateManager)formatter.owner).setTransport(job, transaction);
            // The activity is closed only after the transaction has been handed to the state
            // manager.
            activity.finish();
            break;
         }
         case 4: {
            SumUpPaymentProcessor processor = (SumUpPaymentProcessor)this.owner;
            SumUpWebPaymentCallback callback = (SumUpWebPaymentCallback)this.first;
            JobRecord job = (JobRecord)this.second;
            SumUpWebPaymentCallback checkoutCallback = (SumUpWebPaymentCallback)this.third;
            Gson gson = (Gson)processor.data;
            // This not-started message with two false flags answers every path except the checkout
            // path, where checkoutCallback goes to the task instead.
            Integer messageId = R.string.SumUpWebApi_NotStarted;
            BaseTitledActivity activity = (BaseTitledActivity)processor.context;
            if (activity.serviceBinder == null) {
               callback.respond(messageId, Boolean.FALSE, Boolean.FALSE);
            } else if (activity.taxiContext.getBoolean(R.string.prefkey_sumUpWebApiAuthorize, R.string.pkey_sumUpWebApiAuthorizeDefault)) {
               // With authorization enabled, the token is wrapped in a TokenRequest and sent as
               // JSON to a PaymentResultTask, and the caller is still answered with not-started.
               String token = ((ILocationService)activity.serviceBinder).getPath();
               TokenRequest request = new TokenRequest(0);
               request.token = token;
               new PaymentResultTask(gson.toJson(request), activity, token);
               callback.respond(messageId, Boolean.FALSE, Boolean.FALSE);
            } else if (activity.taxiContext.getBoolean(R.string.prefkey_sumUpWebApiNoTerminal, R.string.pkey_sumUpWebApiNoTerminalDefault)) {
               AppUtils.showToastText("Ein Zahungsterminal fehlt. Bitte in den Einstellungen hinzufügen.");
               callback.respond(messageId, Boolean.FALSE, Boolean.FALSE);
            } else {
               CheckoutRequest checkout = new CheckoutRequest(0);
               // Cents are the fare times 100, rounded half up. BigDecimal.valueOf uses the
               // double's shortest decimal string, so a fare of 12.345 gives 1234.5 and then 1235.
               checkout.amountCents = BigDecimal.valueOf(job.jobDetailRecord.getFare())
                  .multiply(BigDecimal.valueOf(100L))
                  .setScale(0, RoundingMode.HALF_UP)
                  .intValue();
               checkout.reference = String.valueOf(job.id);
               String token = ((ILocationService)activity.serviceBinder).getPath();
               new PaymentResultTask(
                  processor,
                  DimensionType.buildUrl(SumUpWebPaymentCallback.checkoutBase(), token),
                  gson.toJson(checkout),
                  checkoutCallback
               );
            }
            break;
         }
         default: {
            TourStepItem stepItem = (TourStepItem)this.owner;
            JobRecord job = (JobRecord)this.first;
            Integer state = (Integer)this.second;
            DeactivatableButton button = (DeactivatableButton)this.third;
            long stepId = stepItem.stepId;
            // This is read before bindState runs, so the final state-7 check sees the job's state
            // from before binding.
            int chronicState = job.userJobStateChronicId;
            JobStateManager stateManager = stepItem.hostListener.updateTimer;
            ILocationService service = (ILocationService)stepItem.hostListener.serviceBinder;
            if (service == null) {
               // Without a location service the host screen is closed and the state is not applied.
               stepItem.hostListener.finish();
            } else if (state.intValue() != 7) {
               // The helper is closed as soon as the tour's jobs are read.
               TarisDatabaseHelper helper = new TarisDatabaseHelper((Context)stepItem.hostListener);
               ArrayList tourJobs = helper.queryJobsByTour(stepId);
               helper.close();
               // If the job belongs to the tour, the work is posted to the main thread instead of
               // running here.
               if (TourSteps.containsJobId(tourJobs, job.id)) {
                  ButtonAction action = new ButtonAction(stepItem, stateManager, job, state, tourJobs, button);
                  StringUtils.post(action, stepItem.tag, "onStateClicked (2)");
               } else {
                  stepItem.bindState(service, stateManager, job, state);
                  // For state 11, the tour is read again after bindState, and the job's second
                  // step (index 1) is matched against every stop of every tour job. The job must
                  // have at least two steps or get(1) throws.
                  if (state.intValue() == 11) {
                     TarisDatabaseHelper tourHelper = new TarisDatabaseHelper((Context)stepItem.hostListener);
                     ArrayList jobs = tourHelper.queryJobsByTour(stepId);
                     tourHelper.close();
                     AddressEntity address = (AddressEntity)job.jobDetailRecord.steps.get(1);
                     int jobCount = jobs.size();
                     DetailLine destination = null;
                     DetailLine lastMatch = null;
                     // the last matching stop wins, unless a match belongs to a blocked job
                     search:
                     {
                        for (int jobIndex = 0; jobIndex < jobCount; jobIndex++) {
                           JobRecord tourJob = (JobRecord)jobs.get(jobIndex);
                           ArrayList lines = tourJob.jobDetailRecord.steps;
                           int lineCount = lines.size();
                           for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                              DetailLine line = (DetailLine)lines.get(lineIndex);
                              if (line.sameLocationAs(address)) {
                                 if (TourSteps.isBlocked(tourJob)) {
                                    // Leaving the labeled block skips the assignment below, so one
                                    // blocked match leaves destination null even if earlier stops
                                    // matched. For example, if job A matches at stop 2 and blocked
                                    // job B also matches, no destination is set.
                                    break search;
                                 }

                                 lastMatch = line;
                              }
                           }
                        }

                        destination = lastMatch;
                     }

                     if (destination != null) {
                        TourSteps.setDestination(stepItem.hostListener, destination, stepId, true);
                     }
                  }
               }
            } else {
               // State 7 binds without reading the tour. Only a job already in state 11 then gets
               // its second step as destination, passed with false rather than true.
               stepItem.bindState(service, stateManager, job, state);
               if (chronicState == 11) {
                  DetailLine nextLine = (DetailLine)job.jobDetailRecord.steps.get(1);
                  TourSteps.setDestination(stepItem.hostListener, nextLine, stepId, false);
               }
            }
         }
      }
   }

   @Override
   public AsyncResult applyAsync(Object input) {
      CaptureSession session = (CaptureSession)this.owner;
      CameraDevice device = (CameraDevice)this.first;
      SessionConfigHolder sessionConfig = (SessionConfigHolder)this.second;
      List outputs = (List)this.third;
      List surfaces = (List)input;
      // With releaseFirst set, every registered session is finished before this one opens, outside
      // the lock.
      if (session.settings.releaseFirst) {
         ArrayList sessions = session.registry.getSessions();
         int count = sessions.size();
         for (int index = 0; index < count; index++) {
            ((CaptureSession)sessions.get(index)).finish();
         }
      }

      session.logState("start openCaptureSession");
      synchronized (session.lock) {
         // A disabled opener returns an already failed future carrying a CancellationException
         // instead of throwing.
         if (session.disabled) {
            CancellationException cancellation = new CancellationException("Opener is disabled");
            return new FailedFuture(1, cancellation);
         } else {
            session.registry.register(session);
            Handler handler = session.handler;
            ActivityHolder holder = new ActivityHolder(device, handler);
            // This argument order puts outputs in first, holder in second and sessionConfig in
            // third, which attachCompleter relies on.
            TaskDispatcher3 resolver = new TaskDispatcher3(session, outputs, holder, sessionConfig, 5);
            CameraFuture future = TeaCipher.createFuture(resolver);
            // The future is stored on the session before the listener is added. The listener runs
            // a kind-10 SoundQueue for the session on the shared executor, and callers get
            // session.future wrapped as a ChainableFuture.
            session.future = future;
            SoundQueue onDone = new SoundQueue(10, session);
            Executor executor = AppUtils.getExecutor();
            future.addListener(new DiffDispatchTask(0, future, onDone), executor);
            return ChainableFuture.from(session.future);
         }
      }
   }

   @Override
   public void accept(Object value) {
      CheckListActivity activity = (CheckListActivity)this.owner;
      TextView view = (TextView)this.first;
      String unit = (String)this.second;
      String key = (String)this.third;
      // The value must be a Double. The view shows the formatted amount, a space and the unit,
      // while the saved item holds the unformatted String.valueOf text, so 2.5 is stored as "2.5".
      Double amount = (Double)value;
      StringBuilder text = new StringBuilder();
      text.append(StringUtils.formatDecimal(1, amount.doubleValue()));
      text.append(" ");
      text.append(unit);
      view.setText(text.toString());
      activity.saveItem(key, String.valueOf(amount), "setOnClickListener");
   }

   /**
    * Parameters are stored out of order, with the setter in second and the view in first, as apply
    * expects.
    */
   public TaskDispatcher3(JobEditor editor, LocationTarget setter, TextView view, ConditionSupplier source, int kind) {
      this.kind = kind;
      this.owner = editor;
      this.second = setter;
      this.first = view;
      this.third = source;
   }

   public TaskDispatcher3(Object owner, Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public void apply(Object value) {
      // Both branches return early once the editor is no longer added, then pass value to the
      // setter and fetch the other half from the supplier. In kind 1, value fills the first
      // JobForm_DateTime argument and the supplier's text fills the second.
      if (this.kind == 1) {
         if (!((JobEditor)this.owner).isAdded()) {
            return;
         }

         ((ProfileFieldSetter)this.second).apply((String)value);
         String other = (String)((ConditionSupplier)this.third).apply();
         ((TextView)this.first).setText(((JobEditor)this.owner).context.getString(R.string.JobForm_DateTime, value, other));
      } else {
         if (!((JobEditor)this.owner).isAdded()) {
            return;
         }

         ((ProfileFieldSetter)this.second).apply((String)value);
         // Here the order is reversed: the supplier's text comes first and value second.
         String other = (String)((ConditionSupplier)this.third).apply();
         ((TextView)this.first).setText(((JobEditor)this.owner).context.getString(R.string.JobForm_DateTime, other, value));
      }
   }
}
