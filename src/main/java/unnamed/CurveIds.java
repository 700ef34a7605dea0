package unnamed;

public class CurveIds {
}
