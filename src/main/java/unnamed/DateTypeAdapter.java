/*
 * A type adapter whose copyDate returns the same Date instance it receives, without making a copy.
 */
package unnamed;

import java.util.Date;

public final class DateTypeAdapter extends BaseTypeAdapter
{
    public DateTypeAdapter(Class type) {
		super(type);
	}


    @Override
    public final Date copyDate(Date date)
    {
        return date;
    }
}
