package unnamed;

public class LinkedHashMap2 {
}
