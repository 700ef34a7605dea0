package unnamed;

public class XmlTokenParser {
}
