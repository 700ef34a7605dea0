/*
 * A dispatch record stored under JobDispatchID that links either one job or a tour with its list
 * of jobs. Event data fills it in readFromEventSource, and loadRelations fills it from the
 * database. Either path sets jobDetailId or tourId, and writeFields stores those ids.
 * saveRelations then saves whichever related records are present. A set detail job always wins:
 * the tour branch is skipped when a Job child or jobDetailId is present.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

public final class JobDispatch
  extends DbRecord {
  public double travelDistance;
  public int travelDurationTraffic;
  public long tourId;
  public ArrayList jobs;
  public TourRecord tour;
  public JobRecord jobDetail;
  /**
   * Holds the raw Jobs entries from the tour in insertion order; it is only set when the tour has
   * a Jobs entry.
   */
  public LinkedHashMap jobMap;
  public long jobDetailId;
  
  @Override
  public final boolean saveRelations(SQLiteDatabase database)
  {
    // When a detail job is set, only that job is saved, and its result is returned.
    JobRecord job = jobDetail;
    if (job != null) {
      return job.save(database);
    }
    if (jobs != null)
    {
      Iterator iterator = jobs.iterator();
      while (iterator.hasNext())
      {
        JobRecord listedJob = (JobRecord)iterator.next();
        // Saving stops at the first job that fails, so later jobs and the tour are not saved.
        if (!listedJob.save(database)) {
          return false;
        }
      }
      // The tour is only saved on the list path; a null jobs list skips it and returns true.
      if (tour != null) {
        return tour.save(database);
      }
    }
    return true;
  }
  
  @Override
  public final boolean canDelete(SQLiteDatabase db)
  {
    // No related records block deletion.
    return true;
  }
  
  @Override
  public final void putValues()
  {
    // Only the key is put here; the other columns go through writeFields.
    putLong("JobDispatchID", id);
  }
  
  @Override
  public final DbRecord fromCursor(Cursor cur, SQLiteDatabase db)
  {
    return new JobDispatch("JobDispatch", cur, db);
  }
  
  public final boolean hasNoJobs()
  {
    if (!isNew)
    {
      JobRecord job = jobDetail;
      // Returns false only when both are set, when only the list is set and non-empty, or when
      // only the detail job is set and already saved. A record not found always reports true.
      if (((job != null) || (jobs != null)) && ((jobs != null) || (!job.isUnsaved())) && ((jobDetail != null) || (!jobs.isEmpty()))) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void readFromEventSource()
  {
    // Scalar fields are read first, then exactly one relation branch: Job, else Tour.
    id = getLong("JobDispatchID", id);
    travelDistance = getDouble("TravelDistance", travelDistance);
    travelDurationTraffic = getInt(travelDurationTraffic, "TravelDurationTraffic");

    EventSource jobSource = (EventSource)children.get("Job");
    if (jobSource != null)
    {
      jobDetail = new JobRecord(jobSource);
      // Copying the id lets writeFields store the link without the full job.
      jobDetailId = jobDetail.id;
      // Returning here leaves jobs, tour and tourId untouched.
      return;
    }
    EventSource tourSource = (EventSource)children.get("Tour");
    if (tourSource != null)
    {
      LinkedHashMap tourFields = tourSource.fields;
      EventSource jobsSource = (EventSource)tourFields.get("Jobs");
      LinkedHashMap jobFields = null;
      if (jobsSource != null)
      {
        jobFields = jobsSource.fields;
        jobMap = jobFields;
      }
      if ((jobFields != null) && (!jobFields.isEmpty()))
      {
        int size = jobMap.size();
        ArrayList jobList = new ArrayList(size);
        Iterator iterator = jobMap.values().iterator();
        while (iterator.hasNext())
        {
          EventSource source = (EventSource)iterator.next();
          JobRecord job = new JobRecord(source);
          jobList.add(job);
        }
        jobs = jobList;
      }
      else
      {
        // An empty list, not null, keeps the isEmpty check below from failing and marks the list
        // as set for hasNoJobs.
        jobs = new ArrayList(0);
      }
      if (!jobs.isEmpty())
      {
        JobRecord firstJob = (JobRecord)jobs.get(0);
        // The tour id comes from the first job in Jobs order.
        tourId = firstJob.tourId;

        Mapper stepCheck = source -> new TourStepRecord("TourStep", source);
        // Each TourSteps entry becomes a TourStepRecord; no steps means no tour is built and tour
        // keeps its prior value.
        ArrayList tourSteps = readList(tourFields, "TourSteps", stepCheck);
        if (!tourSteps.isEmpty())
        {
          String jsonStartDate = tourSource.getString("StartDate", "");

          Date tourStartDate;
          if (StringUtils.isBlank(jsonStartDate)) {
            // With no StartDate, the tour starts at the first step's arrival time.
            tourStartDate = ((TourStepRecord) tourSteps.get(0)).arrivalTime;
          } else {
            try
            {
              // Day.month.year with 24-hour time, parsed in the device's default locale.
              String str = "dd.MM.yyyy HH:mm:ss";
              Locale locale = Locale.getDefault();
              SimpleDateFormat dateFormat = new SimpleDateFormat(str, locale);
              tourStartDate = dateFormat.parse(jsonStartDate);
            }
            catch (Exception exception)
            {
              AppLog.error("JobDispatch", "setJsonData", exception);
              // A bad date is logged and replaced by the epoch, so a tour is still built.
              tourStartDate = new Date(0L);
            }
          }
          long localTourId = tourId;
          String localTourName = tourSource.getString("Name", "");
          TourRecord localTour = new TourRecord("Tour", localTourId);
          localTour.startDate = tourStartDate;
          localTour.jobs = tourSteps;
          localTour.name = localTourName;
          // The built tour is flagged new, unlike a tour loaded in loadRelations.
          localTour.isNew = true;
          tour = localTour;
        }
      }
    }
  }
  
  @Override
  public final void loadRelations(SQLiteDatabase database)
  {
    long l = jobDetailId;
    // A set detail id loads just that job and its children; only a zero id falls through to the
    // tour branch.
    if (l > 0L)
    {
      jobDetail = new JobRecord(l, database);
      jobDetail.loadChildren(database);
      return;
    }
    if (tourId > 0L)
    {
      JobRecord query = new JobRecord();
      String str = "WHERE TourID = ";
      str = str + tourId;
      // The id is a long, so the concatenated clause holds only digits, for example "WHERE TourID
      // = 42".
      jobs = query.selectWhere(database, str);

      tour = new TourRecord(tourId, database);
    }
  }
  
  @Override
  public final void reset()
  {
    // Clears both relation branches and their ids, and stamps a fresh creation time.
    createDate = new Date();
    travelDistance = 0.0D;
    travelDurationTraffic = 0;
    jobDetailId = 0L;
    tourId = 0L;
    jobDetail = null;
    jobs = null;
    tour = null;
  }
  
  @Override
  public final ArrayList selectWhere(SQLiteDatabase database, String whereClause)
  {
    return queryList(selectQuery(whereClause), null, database);
  }
  
  public JobDispatch(long id)
  {
    super("JobDispatch", id);
  }
  
  public JobDispatch(long id, SQLiteDatabase db, String where)
  {
    super(id, db, where);
    // Children are loaded right after the base constructor reads the row.
    loadChildren(db);
  }
  
  public JobDispatch(String kind, Cursor cur, SQLiteDatabase db)
  {
    super(kind, cur, db);
  }
  
  @Override
  public final void readFields()
  {
    createDate = readDate(createDate, "CreateDate");
    jobDetailId = getLong("JobDetailID", jobDetailId);
    tourId = getLong("TourID", tourId);
    travelDistance = getDouble("TravelDistance", travelDistance);
    travelDurationTraffic = getInt(travelDurationTraffic, "TravelDurationTraffic");
  }
  
  @Override
  public final void writeFields()
  {
    // Writes the same five values, in the same order, that readFields reads. The int duration goes
    // through writeLong.
    writeDate(createDate);
    writeLong(jobDetailId);
    writeLong(tourId);
    writeDouble(travelDistance);
    writeLong(travelDurationTraffic);
  }
  
  public JobDispatch(EventSource source)
  {
    super("JobDispatch", source);
  }
}
