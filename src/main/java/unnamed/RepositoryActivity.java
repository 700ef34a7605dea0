package unnamed;

public class RepositoryActivity {
}
