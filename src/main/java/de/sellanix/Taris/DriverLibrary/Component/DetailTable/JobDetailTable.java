/*
 * Inflatable view that adds nothing to JobDetailRowsView; its constructor only passes the context
 * and XML attributes up.
 */
package de.sellanix.Taris.DriverLibrary.Component.DetailTable;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.JobDetailRowsView;

public class JobDetailTable extends JobDetailRowsView {

    public JobDetailTable(Context context,
                          AttributeSet attrs) {

        super(context, attrs);

    }

}
