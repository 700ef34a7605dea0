/*
 * Projects an element to one value: kind 0 takes a JobRecord's pickUpDate, any other kind takes
 * the value of a TaximeterEvent's detailInfoStart.
 */
package unnamed;

import java.util.function.Function;

public final class ProjectionFunction implements Function {
    public final int kind;

    public ProjectionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0 -> {
                return ((JobRecord) obj).pickUpDate;
            }
            default -> {
                return ((TaximeterEvent) obj).detailInfoStart.value;
            }
        }
    }
}
