package unnamed;

public class ObjectId {
}
