package unnamed;

public class DetailRecord {
}
