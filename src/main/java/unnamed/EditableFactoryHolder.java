package unnamed;

public class EditableFactoryHolder {
}
