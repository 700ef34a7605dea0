package unnamed;

public class OutputConfigItem {
}
