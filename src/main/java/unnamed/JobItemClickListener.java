/*
 * Turns a tap on a job row into a single LoginTask for that job, started through TaskRunner under
 * the activity's log tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;

public final class JobItemClickListener implements AdapterView.OnItemClickListener {
   public final SelectJobActivity activity;
   public final JobItemAdapter adapter;
   // set after the first accepted click so later clicks are ignored
   public boolean clicked;

   public JobItemClickListener(SelectJobActivity activity, JobItemAdapter adapter) {
      this.activity = activity;
      this.adapter = adapter;
      this.clicked = false;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
      JobRecord selectedJob = (JobRecord) this.adapter.getItem(position);
      // Rows with no job are ignored, and the flag is never reset here, so only the first valid
      // tap starts a task.
      if (!this.clicked && selectedJob != null) {
         this.clicked = true;
         RemoteTask onItemClickTask = new LoginTask(12, this, selectedJob);
         TaskRunner.start(onItemClickTask, this.activity.logTag, "onItemClick");
      }

   }
}
