package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The job form of the direct ride order ("JobFragment"): the job being edited, whether it is the
 * return journey, and what the pickers and the contact lookup set on it before it is saved.
 */
public class JobEditor extends Fragment {
    public final String tag = "JobFragment";
    public JobRecord job;
    public boolean returnJourney;
    public FragmentHostActivity activity;
    public Context context;
    /** The detail lines (stops) of the job; saving needs at least one. */
    public final ArrayList details = new ArrayList();
    /** Shows the pickup time as "HH:mm dd.MM.yyyy". */
    public TextView dateField;
    public String paymentFunction;
    public String secondaryFunction;
    public String deviceId;
    public String targetKey;
    public Long targetId;
    public Integer helpId;
    public String name;
    public ArrayList selectedItems;
    /** The summary rows of the form, and what they show. */
    public TextView headerRow;
    public TextView countRow;
    public TextView noteRow;
    public TextView extraRow;
    public TextView detailRow;
    public TextView listRow;
    public boolean showList;
    public String primaryText;
    public String secondaryText;
    public int count;
    public String note;
    public final ArrayList items = new ArrayList();
    public String detailText;
    public String extraText;
    public ArrayList<DetailLine> steps = new ArrayList<>();
    public de.sellanix.Taris.BaseLibrary.Component.StepsLayout stepView;
    /** Log tag of the continue button's action. */
    public String continueButton = "JobFragment";

    public JobEditor() {
    }

    /** The job to edit, and whether the form is for its return journey. */
    public void setJob(JobRecord job, boolean returnJourney) {
        this.job = job;
        this.returnJourney = returnJourney;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentHostActivity) {
            this.activity = (FragmentHostActivity) context;
        }
    }
}
