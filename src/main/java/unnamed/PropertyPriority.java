package unnamed;

public class PropertyPriority {
}
