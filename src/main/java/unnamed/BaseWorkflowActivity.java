package unnamed;

public class BaseWorkflowActivity {
}
