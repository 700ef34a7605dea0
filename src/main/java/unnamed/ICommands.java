package unnamed;

public interface ICommands {
    public void isRegistered() {}
}
