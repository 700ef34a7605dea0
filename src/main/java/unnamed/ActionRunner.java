/*
 * Bundles a deferred action picked by kind with a target, a payload and a boolean, and runs it in
 * execute; the same fields back checkColumn, which appends column names to a StringBuilder. Each
 * kind casts target and payload to its own types, so the constructor arguments must match the kind
 * or execute throws ClassCastException. The two constructors differ only in argument order.
 */
package unnamed;

import android.content.Intent;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;

import de.sellanix.TarisMobile2.MobileService;

public final class ActionRunner implements RemoteTask, ColumnPredicate
{
	/**
	 * Kinds 0, 1, 3, 4 and 5 have their own branches; any other value takes the job-dispatch
	 * branch.
	 */
	public final int kind;
	public final Object target;
	public final Object payload;
	public final boolean flag;

	public ActionRunner(Object serviceContext, Object intent, boolean flag, int kind)
	{
		this.kind = kind;
		target = serviceContext;
		payload = intent;
		this.flag = flag;
	}

	public ActionRunner(Object mobileService, boolean flag, Object error, int kind)
	{
		this.kind = kind;
		target = mobileService;
		this.flag = flag;
		payload = error;
	}

	@Override
	public void execute()
	{
		int i = kind;
		boolean flag = this.flag;
		Object payload = this.payload;
		Object target = this.target;
		switch (i)
		{
		case 4:
			BluetoothPrinter bluetoothPrinter = (BluetoothPrinter) target;
			LocationTarget location = (LocationTarget) payload;
			AppConfig.runAsync(new PrinterAction(bluetoothPrinter, flag, location, 1));
			break;
		case 1:
			MobileService mobileService = (MobileService) target;
			MobileService.tryStartActivity(mobileService, (Intent) payload, flag);
			break;
		case 5:
			PaymentResultTask paymentResultTask = (PaymentResultTask) target;
			String json = (String) payload;
			// Code 401 queues request 23 in the background under the task's tag and skips the
			// JSON.
			if (paymentResultTask.responseCode == 401)
			{
				ApiRequestFactory request = new ApiRequestFactory(23, paymentResultTask);
				StringUtils.runInBackground(request, paymentResultTask.tag, "payRequest");
			}
			else if (!flag && !StringUtils.isNullOrEmpty(json))
			{
				AppUtils.processResponse(json);
			}
			break;
		case 0:
			((TestTaxameterManager) target).requestShift(((FullShiftDetails) payload).ShiftConsecutiveNumber, ((FullShiftDetails) payload).DriverID, new ShiftDetailsConsumer((FullShiftDetails) payload, flag, 0), new ShiftDetailsConsumer((FullShiftDetails) payload, flag, 1));
			break;
		case 3:
			TaximeterServerSync serverSync2 = (TaximeterServerSync) target;
			EventSource eventSource2 = (EventSource) payload;
			serverSync2.send(eventSource2, 15, flag);
			break;
		// Builds a Package event whose first child is a DeleteJobDispatch wrapping the dispatch,
		// then adds at most one state-chronic child after it.
		default:
			TaximeterServerSync serverSync = (TaximeterServerSync) target;
			JobDispatch jobDispatch = (JobDispatch) payload;
			MobileService service = serverSync.service;
			EventSource eventSource = new EventSource("Package", 3);
			EventSource eventSource1 = new EventSource("DeleteJobDispatch", 1);
			eventSource1.addChild(jobDispatch.toEventSource("JobDispatch"));
			eventSource.addChild(eventSource1);
			DatabaseRecord databaseRecord = jobDispatch.jobDetail;

			if (databaseRecord != null)
			{
				long recordId = databaseRecord.id;
				// With the flag set the package is sent and waited on, with no
				// JobStateChronicChanged notice posted here; otherwise the notice is posted only
				// when send succeeds.
				if (flag)
				{
					eventSource.addChild(serverSync.createJobStateChronic("AddJobStateOnlyInChronic", 3, recordId));
					serverSync.sendMessageAndWait(eventSource, true);
				}
				else
				{
					eventSource.addChild(serverSync.createJobStateChronic("AddJobStateChronic", 3, recordId));
					if (serverSync.send(eventSource, 10, true))
					{
						service.serviceState.post(8, "JobStateChronicChanged");
					}
				}
			}
			else
			{
				// The tour id comes from the first job, so an empty job list sends the package
				// without a tour child.
				if (!jobDispatch.jobs.isEmpty())
				{
					long tourId = ((JobRecord) jobDispatch.jobs.get(0)).tourId;
					eventSource.addChild(serverSync.createJobStateChronic("AddTourStateChronic", 3, tourId));
				}

				if (serverSync.send(eventSource, 200, true))
				{
					if (!jobDispatch.jobs.isEmpty())
					{
						DatabaseRecord tourRecord = jobDispatch.tour;
						if (tourRecord == null || tourRecord.completed)
						{
							long tourId = ((JobRecord) jobDispatch.jobs.get(0)).tourId;
							serverSync.updateJobDetailState(3, tourId);
						}
					}
					service.serviceState.post(8, "JobStateChronicChanged");
				}
			}
		}
	}

	@Override
	public boolean checkColumn(String s)
	{
		DatabaseRecord record = (DatabaseRecord) target;
		StringBuilder sb = (StringBuilder) payload;
		// Counts every column and appends it with a trailing separator, qualified when flag is
		// set: prefix t and column Name give "t.Name, ". Always returns false.
		++record.columnCount;
		if (flag)
		{
			sb.append(record.columnPrefix);
			sb.append(".");
		}
		sb.append(s).append(", ");
		return false;
	}
}
