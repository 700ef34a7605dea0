package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * What the job detail page does with a value its rows hand on. Kind 1 calls a phone number; kind
 * 2 starts the navigation to a step (its position, else its address); kind 3 shows a step's
 * address and note.
 */
public final class JobActionListener implements LocationTarget {
    public final JobDetailFragment fragment;
    public final int kind;

    public JobActionListener(JobDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void apply(Object value) {
        switch (kind) {
            case 1:
                StringUtils.post(new CallAction(fragment.hostActivity, String.valueOf(value), 1), fragment.tag, "callPhoneNumber");
                return;
            case 2: {
                AddressEntity step = (AddressEntity) value;
                GpsPositionRecord position = step.gpsPosition;
                String query = position != null && position.hasPosition()
                        ? position.Latitude + "," + position.Longitude
                        : Uri.encode(step.toString());
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query)));
                return;
            }
            default: {
                AddressEntity step = (AddressEntity) value;
                String text = step.toString();
                if (step instanceof DetailLine && !StringUtils.isEmpty(((DetailLine) step).note)) {
                    text = text + "\n" + ((DetailLine) step).note;
                }
                Toast.makeText(fragment.hostActivity, text, Toast.LENGTH_LONG).show();
            }
        }
    }
}
