/*
 * Sets up a screen that lists the jobs of one area. initState runs the base setup first, then
 * inflates the layout, titles the action bar from the launch intent's "Name" extra, binds a list
 * view and its empty view to an AreaJobAdapter, and fills the adapter with the JobList from the
 * "JobsJson" extra.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.Intent;
import android.os.Build;
import android.widget.ListView;

import java.io.Serializable;

import unnamed.AreaJobAdapter;
import unnamed.DrawerMenuActivity;
import unnamed.JobList;
import unnamed.StringUtils;

/** Shows the jobs of an area in a list. */
public class AreaDetailActivity extends DrawerMenuActivity
{
    public AreaDetailActivity() { super(0, de.sellanix.TarisMobile2.R.menu.default_menu); }

    @Override
    public final void initState() {
        super.initState();
        setContentView(de.sellanix.TarisMobile2.R.layout.activity_area_detail);

        var Name = launchIntent.getStringExtra("Name");
        setActionBarTitle(Name);
        var adapter = new AreaJobAdapter(this);

        ListView listView = findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        // The empty view shows whenever the adapter reports no rows.
        listView.setEmptyView(findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListEmpty));
        listView.setAdapter(adapter);

        // The typed getSerializableExtra is only available from API 34 on
        Intent intent = launchIntent;
        Serializable extra;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            extra = intent.getSerializableExtra("JobsJson", JobList.class);
        } else {
            extra = intent.getSerializableExtra("JobsJson");
            // An extra of any other type becomes null, so the cast below cannot throw.
            if (!JobList.class.isInstance(extra)) {
                extra = null;
            }
        }
        var jobs = (JobList) extra;

        // jobs is null when the extra is absent or of the wrong type.
        StringUtils.runSafely(() -> adapter.Create(jobs), logTag, "onCreate");
    }
}
