package unnamed;

public class DatabaseHelperDao {
}
